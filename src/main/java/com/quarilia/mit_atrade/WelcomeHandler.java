/*
 * Message handler bound to the thread that creates it; handleMessage runs on that thread and
 * leaves all message logic to the welcome activity.
 */
package com.quarilia.mit_atrade;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to AtyWelcome.handleWelcomeMessage.
 */
final class WelcomeHandler extends Handler {
	final AtyWelcome activity;

	WelcomeHandler(AtyWelcome activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		this.activity.handleWelcomeMessage(message);
	}
}
