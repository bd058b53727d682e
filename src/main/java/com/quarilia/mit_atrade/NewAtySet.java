/*
 * Settings screen that sets its layout, makes the top bar transparent and binds three clickable
 * views; of these, only the personal center icon acts, by closing the screen.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

public class NewAtySet extends AtyBase {


    @BindView(R.id.imv_personal_center)
    ImageView imvPersonalCenter;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_version_check)
    RelativeLayout rlVersionCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks the views up in it.
        setContentView(R.layout.new_aty_set);
        setTopBarTransparent();

        //注册ButterKnife
        ButterKnife.bind(this);
    }

    /**
     * Clicks on about-us and version-check reach the default branch and do nothing.
     */
    @OnClick({R.id.rl_about_us, R.id.imv_personal_center, R.id.rl_version_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_personal_center:
                finish();
                break;
            default:

                break;
        }
    }
}
