/*
 * Builds its screen in code rather than from a layout: a vertical LinearLayout with 16dp padding
 * that holds the protocol text and a single agree button. Tapping that button calls forward with
 * AtyMain and true.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * 交收协议提醒: shown after login while the user has not signed the delivery protocol
 * (CSETPROTOCOL "N"); agreeing goes on to AtyMain, back closes it.
 */
public class AtyShowJiaoShouTip extends AtyBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16dp to pixels: a density of 2.0 gives 32 px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(this);
        tip.setText("交收协议提醒\n\n    您尚未签署交收协议。交易前请仔细阅读交收协议，了解交收规则、费用与风险。点击下方按钮即表示您已阅读并同意该协议。");
        root.addView(tip);
        Button agree = new Button(this);
        agree.setText("我已阅读并同意");
        // This activity is the button's only listener, so onClick needs no check of which view was
        // tapped.
        agree.setOnClickListener(this);
        root.addView(agree);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        forward(AtyMain.class, true);
    }
}
