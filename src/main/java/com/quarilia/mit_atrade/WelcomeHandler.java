package com.quarilia.mit_atrade;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message, with the activity, to AtyWelcome.access$2400.
 */
final class WelcomeHandler extends Handler {
	final AtyWelcome activity;

	WelcomeHandler(AtyWelcome activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		AtyWelcome.access$2400(this.activity, message);
	}
}
