/*
 * Builds the first-run guide in code, with no layout file: a vertical, centred column that holds a
 * welcome line and a start button. The activity is its own click listener, so a tap on the button
 * runs onClick, which records that the first run is done and moves on to AtyMain.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;

/**
 * 首次运行引导页: the start button marks the first run done (pref "first", read by AtyWelcome)
 * and opens AtyMain.
 */
public class AtyGuide extends AtyBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView welcome = new TextView(this);
        welcome.setText("欢迎使用" + getResources().getString(R.string.app_name));
        // The float overload of setTextSize takes scaled pixels, so this is 20 sp.
        welcome.setTextSize(20);
        root.addView(welcome);
        Button start = new Button(this);
        start.setText("立即体验");
        start.setOnClickListener(this);
        root.addView(start);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.putBoolean(this, "first", true);
        forward(AtyMain.class, true);
    }
}
