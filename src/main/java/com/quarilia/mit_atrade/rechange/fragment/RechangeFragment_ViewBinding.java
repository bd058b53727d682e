/*
 * Connects RechangeFragment's fields to the views of its inflated layout and routes their clicks.
 * The constructor looks up each id in source, casts the view to the field's type and stores it in
 * the target. For the thirteen clickable views, it also keeps the view in a private field and
 * gives it a new RechangeClickListener built from this binding and the target. unbind reverses
 * both steps and may be called only once; RechangeFragment calls it from onDestroyView through its
 * Unbinder field.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public class RechangeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private RechangeFragment target;

    /**
     * Clickable views are kept here, separate from the fragment's fields, so unbind can still
     * remove their listeners after it has nulled those fields.
     */
    private View btnOkView;
    private View rladdView;
    private View tvNum2View;
    private View tvNum3View;
    private View tvNum4View;
    private View tvNum5View;
    private View tvNum6View;
    private View tvNum1View;
    private View rl1View;
    private View rl2View;
    private View rl3View;
    private View rl4View;
    private View tvpayView;

    /**
     * Must run on the UI thread. The Utils lookups throw IllegalStateException when an id is
     * missing from source or the view has another type, and the description strings passed to them
     * are used in those messages.
     */
    @UiThread
    public RechangeFragment_ViewBinding(final RechangeFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup, then copied into that view's own field.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        // Each clickable view gets its own listener instance, and all thirteen are built the same
        // way from this binding and the target.
        view.setOnClickListener(new RechangeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rladd, "field 'rladd' and method 'onViewClicked'");
        target.rladd = Utils.castView(view, R.id.rladd, "field 'rladd'", RelativeLayout.class);
        rladdView = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        // Views without click handling are found and cast in one call and get no saved View field,
        // since unbind has no listener to remove from them.
        target.edcach = Utils.findRequiredViewAsType(source, R.id.edcach, "field 'edcach'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_num_2, "field 'tvNum2' and method 'onViewClicked'");
        target.tvNum2 = Utils.castView(view, R.id.tv_num_2, "field 'tvNum2'", Button.class);
        tvNum2View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_num_3, "field 'tvNum3' and method 'onViewClicked'");
        target.tvNum3 = Utils.castView(view, R.id.tv_num_3, "field 'tvNum3'", Button.class);
        tvNum3View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_num_4, "field 'tvNum4' and method 'onViewClicked'");
        target.tvNum4 = Utils.castView(view, R.id.tv_num_4, "field 'tvNum4'", Button.class);
        tvNum4View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_num_5, "field 'tvNum5' and method 'onViewClicked'");
        target.tvNum5 = Utils.castView(view, R.id.tv_num_5, "field 'tvNum5'", Button.class);
        tvNum5View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_num_6, "field 'tvNum6' and method 'onViewClicked'");
        target.tvNum6 = Utils.castView(view, R.id.tv_num_6, "field 'tvNum6'", Button.class);
        tvNum6View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_num_1, "field 'tvNum1' and method 'onViewClicked'");
        target.tvNum1 = Utils.castView(view, R.id.tv_num_1, "field 'tvNum1'", Button.class);
        tvNum1View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        target.ivPay1 = Utils.findRequiredViewAsType(source, R.id.iv_pay1, "field 'ivPay1'", ImageView.class);
        target.tvPay1 = Utils.findRequiredViewAsType(source, R.id.tv_pay1, "field 'tvPay1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onViewClicked'");
        target.rl1 = Utils.castView(view, R.id.rl1, "field 'rl1'", LinearLayout.class);
        rl1View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        target.ivPay2 = Utils.findRequiredViewAsType(source, R.id.iv_pay2, "field 'ivPay2'", ImageView.class);
        target.tvPay2 = Utils.findRequiredViewAsType(source, R.id.tv_pay2, "field 'tvPay2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onViewClicked'");
        target.rl2 = Utils.castView(view, R.id.rl2, "field 'rl2'", LinearLayout.class);
        rl2View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        target.llpayitem1 = Utils.findRequiredViewAsType(source, R.id.llpayitem1, "field 'llpayitem1'", LinearLayout.class);
        target.ivPay3 = Utils.findRequiredViewAsType(source, R.id.iv_pay3, "field 'ivPay3'", ImageView.class);
        target.tvPay3 = Utils.findRequiredViewAsType(source, R.id.tv_pay3, "field 'tvPay3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onViewClicked'");
        target.rl3 = Utils.castView(view, R.id.rl3, "field 'rl3'", LinearLayout.class);
        rl3View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        target.ivPay4 = Utils.findRequiredViewAsType(source, R.id.iv_pay4, "field 'ivPay4'", ImageView.class);
        target.tvPay4 = Utils.findRequiredViewAsType(source, R.id.tv_pay4, "field 'tvPay4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl4, "field 'rl4' and method 'onViewClicked'");
        target.rl4 = Utils.castView(view, R.id.rl4, "field 'rl4'", LinearLayout.class);
        rl4View = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
        target.llpayitem2 = Utils.findRequiredViewAsType(source, R.id.llpayitem2, "field 'llpayitem2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvpay, "field 'tvpay' and method 'onViewClicked'");
        target.tvpay = Utils.castView(view, R.id.tvpay, "field 'tvpay'", TextView.class);
        tvpayView = view;
        view.setOnClickListener(new RechangeClickListener(this, target));
    }

    /**
     * Throws if the bindings are already cleared. target is nulled before anything else, so a
     * repeat call fails.
     */
    @Override
    @CallSuper
    public void unbind() {
        RechangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, every bound view field on the fragment reads null until the
        // fragment is bound again.
        target.btnOk = null;
        target.rladd = null;
        target.edcach = null;
        target.tvNum2 = null;
        target.tvNum3 = null;
        target.tvNum4 = null;
        target.tvNum5 = null;
        target.tvNum6 = null;
        target.tvNum1 = null;
        target.ivPay1 = null;
        target.tvPay1 = null;
        target.rl1 = null;
        target.ivPay2 = null;
        target.tvPay2 = null;
        target.rl2 = null;
        target.llpayitem1 = null;
        target.ivPay3 = null;
        target.tvPay3 = null;
        target.rl3 = null;
        target.ivPay4 = null;
        target.tvPay4 = null;
        target.rl4 = null;
        target.llpayitem2 = null;
        target.tvpay = null;

        // Listeners are removed from the saved views, so those views no longer keep the listeners
        // that were built with the target.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        rladdView.setOnClickListener(null);
        rladdView = null;
        tvNum2View.setOnClickListener(null);
        tvNum2View = null;
        tvNum3View.setOnClickListener(null);
        tvNum3View = null;
        tvNum4View.setOnClickListener(null);
        tvNum4View = null;
        tvNum5View.setOnClickListener(null);
        tvNum5View = null;
        tvNum6View.setOnClickListener(null);
        tvNum6View = null;
        tvNum1View.setOnClickListener(null);
        tvNum1View = null;
        rl1View.setOnClickListener(null);
        rl1View = null;
        rl2View.setOnClickListener(null);
        rl2View = null;
        rl3View.setOnClickListener(null);
        rl3View = null;
        rl4View.setOnClickListener(null);
        rl4View = null;
        tvpayView.setOnClickListener(null);
        tvpayView = null;
    }
}
