/*
 * Shows the aty_my_list layout under a transparent top bar; tapping imv_personal_center closes the
 * activity. ButterKnife.bind runs after setContentView because the views must exist before they
 * can be bound.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

public class AtyMyMsg extends AtyBase {

    @BindView(R.id.imv_personal_center)
    ImageView imvPersonalCenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_list);
        setTopBarTransparent();
        ButterKnife.bind(this);
    }





    @OnClick({R.id.imv_personal_center})
    public void onViewClicked() {
        finish();
    }
}
