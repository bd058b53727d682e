/*
 * Sets the title from the intent. Only for the funds detail entry does it add a FundsPage to
 * fl_funds_content. The back button is the only registered click target, so any click closes the
 * screen.
 */
package com.quarilia.mit_atrade.funds;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;

/**
 * Funds screen: shows the page named by intent_key_which (the funds detail) under the title
 * intent_key_title.
 */
public class AtyFragmentFunds extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_fragment_funds);
        ((TextView) findViewById(R.id.trade_tv_title)).setText(getIntent().getStringExtra("intent_key_title"));
        findViewById(R.id.trade_ibtn_back).setOnClickListener(this);
        // On re-creation the fragment manager restores the earlier FundsPage, and adding another
        // would stack a second copy. Any other intent_key_which, including the default 0, leaves
        // the container empty.
        if (savedInstanceState == null
                && getIntent().getIntExtra("intent_key_which", 0) == R.id.sd_menu_item_funds_detail_query) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_funds_content, new FundsPage()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
