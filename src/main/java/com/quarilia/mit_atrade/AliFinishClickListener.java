/*
 * Closes the held AtyAli by calling its finish method whenever the view it listens to is clicked.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class AliFinishClickListener implements View.OnClickListener {
    final AtyAli ali;

    AliFinishClickListener(AtyAli ali) {
        this.ali = ali;
    }

    @Override
    public final void onClick(View v) {
        ali.finish();
    }
}
