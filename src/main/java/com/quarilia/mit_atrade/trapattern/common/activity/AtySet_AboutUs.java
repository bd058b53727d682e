/*
 * Shows the about screen: after setTopBarTransparent, the title is set to 关于我们 and one line joins
 * the app_name and versionName string resources with a space. The back button is the only view
 * given this activity as its listener, so any click closes the screen.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * 关于我们: the app's name and version.
 */
public class AtySet_AboutUs extends AtyBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_set_about_us);
        setTopBarTransparent();
        ((TextView) findViewById(R.id.trade_tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + getString(R.string.versionName));
        findViewById(R.id.trade_ibtn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
