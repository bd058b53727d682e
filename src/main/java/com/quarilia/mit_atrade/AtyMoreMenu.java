/*
 * Shows a full-screen grid menu built from ATradeApp.stockList through ChannelAdapter, with a
 * close area that finishes the activity. Clicks on grid items go to MoreMenuItemClickListener. On
 * KitKat and newer, the status and navigation bars are tinted with popup_bg. On Lollipop and
 * newer, the status bar is then made transparent and the layout is drawn beneath it.
 */
package com.quarilia.mit_atrade;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.widget.WidgetGridView;
import com.quarilia.mit_atrade.notice.adapter.ChannelAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class AtyMoreMenu extends AtyBase {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    private WidgetGridView menuGrid;
    private ChannelAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_more_menu);
        // The translucent status flag is what SystemBarTintManager needs in order to draw its tint
        // views behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);

            mTintManager.setTintResource(R.color.popup_bg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop the translucent flag is cleared again and a transparent status bar
                // colour is used instead. LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets
                // content extend under the bar without its insets changing as the bars show or
                // hide.
                Window window = getWindow();
                // Translucent status bar
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // Draw behind status bar
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Set transparency
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }
        ButterKnife.bind(this);

        // The grid is looked up directly rather than through a @BindView field.
        menuGrid = (WidgetGridView) findViewById(R.id.gv_menu_list);
        // 设置间距
        menuGrid.setHorizontalSpacing(0);
        menuGrid.setVerticalSpacing(0);
        menuAdapter = new ChannelAdapter<>(this, ATradeApp.stockList);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new MoreMenuItemClickListener(this));


    }




    @OnClick(R.id.rl_close)
    public void onViewClicked(View v) {
        // AtyMoreMenu_ViewBinding sends only rl_close here, so the default branch does nothing.
        switch (v.getId()) {

            case R.id.rl_close:
                finish();
                break;
            default:
                break;

        }
    }
}
