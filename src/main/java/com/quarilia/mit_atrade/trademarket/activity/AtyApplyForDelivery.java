/*
 * Delivery application screen for one holding. onCreate binds the views, fills the holding's
 * fields from the item extra and calls showQuote once, so price and balance are a snapshot taken
 * at opening. apply() disables the button and starts ApplyForDeliveryTask, which re-enables it and
 * closes the screen on success.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 交收申请: shows one holding (extra "item", a row of my orders) with its latest price and balance,
 * and submits the delivery application for it.
 */
public class AtyApplyForDelivery extends AtyBase {

    ImageButton mIbtnBack;
    TextView mTvSet;
    TextView mTvTitle;
    TextView mTvWareName;
    TextView mTvNewBalance;
    TextView mTvCount;
    TextView mTvOrderTime;
    TextView mTvOrderNo;
    TextView mTvAdvanceMoney;
    TextView mTvBuyPrice;
    TextView mTvNewPrice;
    Button mBtnApply;
    LinearLayout mLlEmpty;
    LinearLayout mLlTitleBar;

    /**
     * The caller's holding row, set in onCreate and read by showQuote and apply, so neither may
     * run before onCreate.
     */
    Map<String, String> item;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_delivery);
        ButterKnife.bind(this);
        setTopBarTransparent();
        mTvTitle.setText("交收申请");
        mTvSet.setVisibility(View.INVISIBLE);

        // The extra must be present, since every following line reads item.
        item = (Map<String, String>) getIntent().getSerializableExtra("item");
        mTvWareName.setText(item.get("WARE_NAME"));
        mTvCount.setText(NumberUtil.format(item.get("NUM"), 2));
        mTvOrderTime.setText(item.get("TIME"));
        mTvOrderNo.setText(item.get("HOLDNO"));
        mTvAdvanceMoney.setText(NumberUtil.format(item.get("BAIL"), 2));
        mTvBuyPrice.setText(NumberUtil.format(item.get("PRICE"), 2));
        showQuote();
    }

    /**
     * Latest price from the pushed quotes and the balance (NEWPRICE - PRICE) × POINT × NUM, negated for a sell.
     */
    private void showQuote() {
        // Three lookups. The holding by WARE_ID gives the quote KEY, the pushed quote by that KEY
        // gives NEWPRICE, and the cached ware by WARE_ID gives POINT. If any of them is missing,
        // both fields show dashes.
        Map<String, String> holding = ATradeApp.holdingsByCode.get(item.get("WARE_ID"));
        Map<String, String> quote = holding == null ? null : ATradeApp.marketQuotes.get(holding.get("KEY"));
        Map<String, String> ware = ATradeApp.quoteCache.get(item.get("WARE_ID"));
        if (quote == null || ware == null) {
            mTvNewPrice.setText("--");
            mTvNewBalance.setText("--");
            return;
        }
        String newPrice = quote.get("NEWPRICE");
        // Example: NEWPRICE 105, PRICE 100, POINT 10 and NUM 2 give (105 − 100) × 10 × 2 = 100; a
        // sell turns it into −100.
        double balance = (NumberUtil.toDouble(newPrice) - NumberUtil.toDouble(item.get("PRICE")))
                * NumberUtil.toDouble(ware.get("POINT")) * NumberUtil.toDouble(item.get("NUM"));
        // The zero check keeps a flat sell from becoming −0.0, which String.valueOf would write as
        // "-0.0".
        if ("S".equals(item.get("BS")) && balance != 0) {
            balance = -balance;
        }
        mTvNewPrice.setTextColor(ColorUtil.getCompareColor(newPrice, item.get("PRICE")));
        mTvNewPrice.setText(NumberUtil.format(newPrice, 2));
        mTvNewBalance.setTextColor(ColorUtil.getCompareColor(String.valueOf(balance), "0"));
        mTvNewBalance.setText(NumberUtil.format(String.valueOf(balance), 2));
    }

    /**
     * 申请交收: TYPE "A" for the whole holding.
     */
    void apply() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("TYPE", "A");
        // CONTNO is the holding's HOLDNO, and NUM is the full holding quantity, so the application
        // always covers the whole holding.
        params.put("FDATE", item.get("FDATE"));
        params.put("CONTNO", item.get("HOLDNO"));
        params.put("NUM", item.get("NUM"));
        // The button stays disabled until ApplyForDeliveryTask's onPostExecute, so a second tap
        // cannot send a duplicate application.
        mBtnApply.setEnabled(false);
        new ApplyForDeliveryTask(this).execute(params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
