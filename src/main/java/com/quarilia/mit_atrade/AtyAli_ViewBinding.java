/*
 * Finds AtyAli's empty view and title bar in the inflated layout and throws if either id is
 * missing or has another type. unbind clears both fields and nulls target, so a second call throws
 * IllegalStateException.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * AtyAli View Binding
 *
 */
public class AtyAli_ViewBinding implements Unbinder {
    private AtyAli target;

    @UiThread
    public AtyAli_ViewBinding(AtyAli target, View source) {
        this.target = target;

        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyAli target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlEmpty = null;
        target.mLlTitleBar = null;

    }
}
