/*
 * Fills the two @BindView fields of AtyOrderPay from the root view, failing if either id is
 * missing, and clears them on unbind.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AtyOrderPay_ViewBinding implements Unbinder {
    private AtyOrderPay target;

    @UiThread
    public AtyOrderPay_ViewBinding(AtyOrderPay target, View source) {
        this.target = target;

        // Both ids must be present in the layout; each view is checked and cast to the declared
        // field type.
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyOrderPay target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlEmpty = null;
        target.mLlTitleBar = null;
    }
}
