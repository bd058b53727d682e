/*
 * Binds the order screen's back button, title, tab strip, pager, empty view and title bar into the
 * target activity, and attaches a click listener to the back button. unbind clears those fields,
 * detaches the listener, and throws if called twice.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;

public class AtyMyOrder_ViewBinding implements Unbinder {
    private AtyMyOrder target;

    /**
     * Holds the trade_ibtn_back view so its listener can be removed in unbind after the target's
     * fields are cleared.
     */
    private View tradeIbtnBackView;

    @UiThread
    public AtyMyOrder_ViewBinding(final AtyMyOrder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.trade_ibtn_back, "field 'mIbtnBack' and method 'onBackPressed'");
        target.mIbtnBack = Utils.castView(view, R.id.trade_ibtn_back, "field 'mIbtnBack'", ImageButton.class);
        tradeIbtnBackView = view;
        // The listener is built with this binding and the target; the description text names
        // onBackPressed.
        view.setOnClickListener(new MyOrderBackListener(this, target));
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.trade_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mTabs'", NewWidgetPagerSlidingTabStrip.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        // The title bar is cast to RelativeLayout even though the field keeps the mLlTitleBar
        // name; the cast must match the field's declared type in AtyMyOrder.
        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyMyOrder target = this.target;
        // target is nulled right after this check, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbtnBack = null;
        target.mTvTitle = null;
        target.mTabs = null;
        target.mVpContent = null;
        target.mLlEmpty = null;
        target.mLlTitleBar = null;

        tradeIbtnBackView.setOnClickListener(null);
        tradeIbtnBackView = null;
    }
}
