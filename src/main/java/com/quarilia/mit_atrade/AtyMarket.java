/*
 * Lays out markets as a row of cells, one per EntyMarket, each a quarter of the screen wide. The
 * list comes from the "ListAll" extra when the starter supplies it. Otherwise MarketListLoader
 * loads the ware list on a background thread, turns it into markets through PriceListAdapter and
 * posts showMarkets back to the UI thread. Before any of this, the status-bar spacer and the title
 * bar are sized to the device's status bar height.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.model.PriceListAdapter;

import java.util.List;

public class AtyMarket extends AtyBase{
    private static final String logTag = AppLog.makeTag(AtyMarket.class, true);
    @BindView(R.id.trade_ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.trade_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;


    @BindView(R.id.ll_content)
     LinearLayout llContent;
     @BindView(R.id.hzScrollView)
     HorizontalScrollView hzScrollView;
     @BindView(R.id.fr_container)
     FrameLayout frContainer;
    @BindView(R.id.llmarket)
    LinearLayout llmarket;

    /**
     * The back button only finishes the activity.
     */
    @OnClick(R.id.trade_ibtn_back)
    void clicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market);
        ButterKnife.bind(this);
        // mLlEmpty takes exactly the status bar's height, and the title bar grows by the same
        // amount so its content starts below the status bar area; e.g. a 24px status bar and a
        // 48px title_bar_height give a 72px title bar.
        int statusBarHeight= ScreenUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = mLlEmpty.getLayoutParams();
        layoutParams.height =statusBarHeight;
        mLlEmpty.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams titleBarParams = mLlTitleBar.getLayoutParams();
        titleBarParams.height = statusBarHeight + (int) getResources().getDimension(R.dimen.title_bar_height);
        mLlTitleBar.setLayoutParams(titleBarParams);
        setTopBarTransparent();


        // The extra is read as a Serializable and cast to List<EntyMarket> without a check.
        if (getIntent()!=null && getIntent().hasExtra("ListAll")){
            showMarkets((List<EntyMarket>) getIntent().getSerializableExtra("ListAll"));
        } else {
            new Thread(new MarketListLoader(this)).start();
        }
        mTvTitle.setText("");
    }

    /** One item_market cell per market. */
    void showMarkets(List<EntyMarket> markets) {
        // An empty list adds no cells. Each cell is inflated against llmarket, which only supplies
        // its layout params, and is then added to llContent.
        for (EntyMarket market:markets){
            String codeName = market.getName();
            View inflate = getLayoutInflater().inflate(R.layout.item_market, llmarket, false);
            TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            LinearLayout ll_item = (LinearLayout) inflate.findViewById(R.id.llitem);
            // A quarter of the screen width, truncated to int; e.g. a 1080px screen gives 270px
            // cells, so four cells span one screen.
            int cellWidth = (int) (ScreenUtil.getScreenWidth() / 4F);
            ViewGroup.LayoutParams cellparams = inflate.getLayoutParams();
            cellparams.width= cellWidth;
            ll_item.setLayoutParams(cellparams);

            tvName.setText(codeName);
            llContent.addView(inflate);

        }
    }

    /** With no "ListAll" from the starter: the markets of the wares the app loads, loaded off the main thread and shown on it. */
    static final class MarketListLoader implements Runnable {
        /**
         * Holds the activity until run ends; showMarkets goes through runOnUiThread because views
         * may only be changed on the UI thread.
         */
        final AtyMarket owner;

        MarketListLoader(AtyMarket owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The load, getWareList and the PriceListAdapter conversion all run on this background
            // thread; only the finished list is handed to the UI thread.
            ATradeApp.loadWareList();
            final List<EntyMarket> markets = new PriceListAdapter(ATradeApp.getWareList()).getMarkets();
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    owner.showMarkets(markets);
                }
            });
        }
    }
}
