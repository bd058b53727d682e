/*
 * Opens the more-menu screen from the main activity: each click builds an explicit intent for
 * AtyMoreMenu and starts it, with no extras.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;

final class OpenMoreMenuListener implements View.OnClickListener {
    final AtyMain activity;

    OpenMoreMenuListener(AtyMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.activity, AtyMoreMenu.class);
        this.activity.startActivity(intent);
    }
}
