/*
 * Shows the fixed HOTLINE number under a transparent top bar. The back relay calls clicked, which
 * closes the screen, and the phone relays call call, which hands the number to the dialer.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * 客服热线: shows the hotline number; the button or the number dials it.
 */
public class AtyHotLine extends AtyBase {
    static final String HOTLINE = "400-000-0000";

    ImageButton mIbtnBack;
    TextView mTvTitle;
    LinearLayout mLlEmpty;
    RelativeLayout mLlTitleBar;
    Button phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_hot_line);
        // setContentView must come first so the views exist when they are bound, and the title is
        // set only after binding.
        ButterKnife.bind(this);
        setTopBarTransparent();
        mTvTitle.setText("客服热线");
        ((TextView) findViewById(R.id.tv_phone)).setText(HOTLINE);
    }

    void clicked() {
        finish();
    }

    void call() {
        // ACTION_DIAL only puts the number into the dialer; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE)));
    }
}
