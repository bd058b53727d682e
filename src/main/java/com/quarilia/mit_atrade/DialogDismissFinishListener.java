/*
 * Button handler for a dialog on AtyWelcome. It closes the dialog and then finishes AtyWelcome,
 * whichever button index it receives.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

final class DialogDismissFinishListener implements DialogInterface.OnClickListener {
    final AtyWelcome welcome;

    DialogDismissFinishListener(AtyWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        welcome.finish();
    }
}
