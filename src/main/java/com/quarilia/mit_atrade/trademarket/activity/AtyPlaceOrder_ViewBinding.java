/*
 * Binds the order-placement screen's views into the target activity. It wires four clickable
 * views, the rb_min, rb_mid and rb_max buttons and the tv_rechange text, each to its own
 * PlaceOrderClickAction. Every other view, including mBtnBuy and mBtnSale, is only looked up, cast
 * and stored. The four clickable views are also kept in fields here so unbind can detach their
 * listeners after clearing the target's fields; unbind throws if it is called a second time.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.widget.AutoScrollTextView;
import com.quarilia.mit_atrade.commons.widget.CustomScrollView;

public class AtyPlaceOrder_ViewBinding implements Unbinder {

    /**
     * Holds the rb_min view.
     */
    private View buyButtonView;

    /**
     * Holds the rb_mid view.
     */
    private View saleButtonView;

    /**
     * Holds the rb_max view.
     */
    private View minButtonView;

    /**
     * Holds the tv_rechange view.
     */
    private View rechargeButtonView;

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private AtyPlaceOrder target;

    @UiThread
    public AtyPlaceOrder_ViewBinding(final AtyPlaceOrder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing from the
        // layout or the view is not of the given type, so layout changes surface at bind time.
        target.mTvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'mTvMyOrder'", TextView.class);
        target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        target.mBtnSale = Utils.findRequiredViewAsType(source, R.id.btn_sale, "field 'mBtnSale'", Button.class);
        target.mTvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'mTvWareName'", TextView.class);
        target.mTvTradeState = Utils.findRequiredViewAsType(source, R.id.tv_trade_state, "field 'mTvTradeState'", TextView.class);
        target.mTvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTvTradeTime'", TextView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvRight'", TextView.class);
        // The pbar_order_market view must be a RelativeLayout for this cast to succeed.
        target.miRlddle = Utils.findRequiredViewAsType(source, R.id.pbar_order_market, "field 'miRlddle'", RelativeLayout.class);
        target.tvProfitBroadcast = Utils.findRequiredViewAsType(source, R.id.tv_profit_broadcast, "field 'tvProfitBroadcast'", AutoScrollTextView.class);
        target.ivpath = Utils.findRequiredViewAsType(source, R.id.iv_path, "field 'ivpath'", ImageView.class);
        target.tvgoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvgoodsname'", TextView.class);
        target.tvprice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
        target.tvavailableMoney = Utils.findRequiredViewAsType(source, R.id.tv_availableMoney, "field 'tvavailableMoney'", TextView.class);
        // Found as a plain View first, so the same view can be cast into rbmin and also kept in
        // buyButtonView.
        view = Utils.findRequiredView(source, R.id.rb_min, "field 'rbmin' and method 'onViewClicked'");
        target.rbmin = Utils.castView(view, R.id.rb_min, "field 'rbmin'", Button.class);
        buyButtonView = view;
        // Each clickable view gets its own PlaceOrderClickAction, built with this binding and the
        // target; the description text names onViewClicked as the shared handler.
        view.setOnClickListener(new PlaceOrderClickAction(this, target));
        view = Utils.findRequiredView(source, R.id.rb_mid, "field 'rbmid' and method 'onViewClicked'");
        target.rbmid = Utils.castView(view, R.id.rb_mid, "field 'rbmid'", Button.class);
        saleButtonView = view;
        view.setOnClickListener(new PlaceOrderClickAction(this, target));
        view = Utils.findRequiredView(source, R.id.rb_max, "field 'rbmax' and method 'onViewClicked'");
        target.rbmax = Utils.castView(view, R.id.rb_max, "field 'rbmax'", Button.class);
        minButtonView = view;
        view.setOnClickListener(new PlaceOrderClickAction(this, target));
        target.ivred = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivred'", ImageView.class);
        target.ivgreen = Utils.findRequiredViewAsType(source, R.id.iv_green, "field 'ivgreen'", ImageView.class);
        // The pb_red and pd_green views are both bound as TextView fields.
        target.tv_pd_red = Utils.findRequiredViewAsType(source, R.id.pb_red, "field 'tv_pd_red'", TextView.class);
        target.tv_pd_green = Utils.findRequiredViewAsType(source, R.id.pd_green, "field 'tv_pd_green'", TextView.class);
        target.mLLbs = Utils.findRequiredViewAsType(source, R.id.ll_bs, "field 'mLLbs'", LinearLayout.class);
        // The recharge view is a TextView, yet it is wired the same way as the three buttons.
        view = Utils.findRequiredView(source, R.id.tv_rechange, "field 'tvrechage' and method 'onViewClicked'");
        target.tvrechage = Utils.castView(view, R.id.tv_rechange, "field 'tvrechage'", TextView.class);
        rechargeButtonView = view;
        view.setOnClickListener(new PlaceOrderClickAction(this, target));
        target.customScroll = Utils.findRequiredViewAsType(source, R.id.customScroll, "field 'customScroll'", CustomScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyPlaceOrder target = this.target;
        // Nulling target right after the check makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMyOrder = null;
        target.mBtnBuy = null;
        target.mBtnSale = null;
        target.mTvWareName = null;
        target.mTvTradeState = null;
        target.mTvTradeTime = null;
        target.mLlEmpty = null;
        target.mLlTitleBar = null;
        target.tvRight = null;
        target.miRlddle = null;
        target.tvProfitBroadcast = null;
        target.ivpath = null;
        target.tvgoodsname = null;
        target.tvprice = null;
        target.tvavailableMoney = null;
        target.rbmin = null;
        target.rbmid = null;
        target.rbmax = null;
        target.ivred = null;
        target.ivgreen = null;
        target.tv_pd_red = null;
        target.tv_pd_green = null;
        target.mLLbs = null;
        target.tvrechage = null;
        target.customScroll = null;

        // Listeners are removed after the target's fields are cleared; the views kept in this
        // binding are what make that possible.
        buyButtonView.setOnClickListener(null);
        buyButtonView = null;
        saleButtonView.setOnClickListener(null);
        saleButtonView = null;
        minButtonView.setOnClickListener(null);
        minButtonView = null;
        rechargeButtonView.setOnClickListener(null);
        rechargeButtonView = null;
    }
}
