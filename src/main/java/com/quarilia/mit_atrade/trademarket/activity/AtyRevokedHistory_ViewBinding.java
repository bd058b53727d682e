/*
 * Butter Knife binding for AtyRevokedHistory. The constructor finds six views in source, stores
 * them in the activity's package-private fields, and attaches a RevokedHistoryBackClickListener to
 * the back button. unbind undoes all of this. The back button is kept in ibtnBackView so that
 * unbind can detach its listener. target becomes null after the first unbind, so a second call
 * throws.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

/**
 * Binds AtyRevokedHistory's views; the back button calls onBackPressed.
 */
public class AtyRevokedHistory_ViewBinding implements Unbinder {
    private AtyRevokedHistory target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View ibtnBackView;

    @UiThread
    public AtyRevokedHistory_ViewBinding(final AtyRevokedHistory target, View source) {
        this.target = target;

        // Butter Knife throws IllegalStateException when the id is missing from source. The
        // description string is what names the field in that error.
        View view = Utils.findRequiredView(source, R.id.ibtnBack, "field 'mIbtnBack' and method 'onBackPressed'");
        target.mIbtnBack = Utils.castView(view, R.id.ibtnBack, "field 'mIbtnBack'", ImageButton.class);
        ibtnBackView = view;
        // The listener is given both this binding and the activity.
        view.setOnClickListener(new RevokedHistoryBackClickListener(this, target));
        target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTvSet'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTvTitle'", TextView.class);
        target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", PullToRefreshListView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyRevokedHistory target = this.target;
        // Guards against a second unbind; the first unbind already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbtnBack = null;
        target.mTvSet = null;
        target.mTvTitle = null;
        target.mLvContent = null;
        target.mLlEmpty = null;
        target.mLlTitleBar = null;

        // Detaches the listener that was built with the activity, so the button no longer holds
        // it.
        ibtnBackView.setOnClickListener(null);
        ibtnBackView = null;
    }
}
