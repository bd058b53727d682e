/*
 * Base activity that shows a subclass layout and a menu in one vertical MenuContainer. Subclasses
 * supply the layout id, their menu position, initViews and initData, and may override refreshData.
 * Menu texts, icons and colors come from the app config's MenuState, with the subclass's position
 * drawn in the active style.
 */
package com.quarilia.mit_atrade.trapattern;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.StatusBarHelper;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.widget.menu.MenuContainer;
import com.quarilia.mit_atrade.commons.widget.menu.MenuItem;
import com.quarilia.mit_atrade.commons.widget.menu.state.MenuState;

import java.util.ArrayList;
import java.util.List;

/*** 带菜单功能的activity基类*/
public abstract class AtyFragmentBaseMenu extends FragmentActivity {

    private static final String tag = AppLog.makeTag(AtyFragmentBaseMenu.class, true);
    protected MenuContainer menuView;
    /**
     * Filled before initViews runs, so subclasses can look up their views in it there.
     */
    protected View contentView;		//内容视图
    private LayoutInflater inflater;

    /**
     * Intentionally empty: subclasses supply their layout through getLayoutId(), and a call with a
     * layout id changes nothing.
     */
    @Override
    public void setContentView(int layoutResID) {

    }

    /**
     * Order matters: the menu container becomes the content, the layout is inflated into it,
     * initViews runs, the menu is built, and only then does the base onCreate run, followed by
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** 定义根布局**/
        menuView = new MenuContainer(this);
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.setLayoutParams(layParams);
        // This calls the View overload, which is not overridden, so unlike the empty int overload
        // it does install the container.
        setContentView(menuView);
        // Matched by simple class name, so renaming that activity changes its top bar.
        if(!"AtyTimesharingKLine".equals(this.getClass().getSimpleName())) {
            setTopBarTransparent();
        }
        inflater = LayoutInflater.from(this);
        // A null parent drops the layout root's own layout_width and layout_height. addView then
        // gives the root LinearLayout's vertical defaults: full width, wrapped height.
        contentView = inflater.inflate(getLayoutId(), null);
        menuView.addView(contentView);
        initViews();//初始化界面
        // getMenuIndex is first read here, after initViews, so a subclass may derive it from state
        // prepared there.
        menuView.setMenuItems(buildMenuItems());
        menuView.buildMenu();
        // initViews and buildMenuItems run before this call, so they must not depend on the
        // FragmentActivity setup done here.
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the app tracks this activity until it is
        // destroyed.
        ATradeApp.getInstance().addActivity(this);
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.info(tag, "===>onResume");
        // Runs on every resume, including the first one right after onCreate.
        refreshData();
    }

    private List<MenuItem> buildMenuItems(){
        List<MenuItem> menuList = new ArrayList<MenuItem>();
        int currentIndex = getMenuIndex();
        MenuState menuStaus = ATradeApp.appConfig.getTradeWidget();
        String[] menuText = menuStaus.getMenuTexts();      //获取菜单文字
        int[] selectedMenuIcon = menuStaus.getSelectedMenuIcons();         //选中图标
        int[] menuIcon = menuStaus.getMenuIcons();                  //默认图标
        int[] menuColor = menuStaus.getMenuColors();               //字体颜色
        // Only an index below the menu count is highlighted; the active selected-icon array must
        // have an entry at that index.
        if (currentIndex < menuText.length) {           //当前选中的菜单
            // Example: with index 2 and four items, item 2 takes the active icon, the active color
            // and the active selected icon at position 2, while items 0, 1 and 3 keep their
            // defaults. A negative index passes the test and then throws
            // ArrayIndexOutOfBoundsException.
            menuIcon[currentIndex] = menuStaus.getActiveMenuIcon();
            menuColor[currentIndex] = menuStaus.getActiveMenuColor();
            selectedMenuIcon[currentIndex] = menuStaus.getActiveSelectedMenuIcons()[currentIndex];
        }
        // The icon, selected-icon and color arrays each need at least menuText.length entries, or
        // this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < menuText.length; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setTitle(menuText[i]);
            menuItem.setTextColor(menuColor[i]);
            menuItem.setSelectedIcon(selectedMenuIcon[i]);
            menuItem.setIcon(menuIcon[i]);
            menuList.add(menuItem);
        }
        return menuList;
    }

    /**
     * 自动执行initViews==>initData，onResume时执行refreshData
     */
    protected abstract void initData();

    /**刷新新数据**/
    protected void refreshData() {
    }

    @Override
    protected void onDestroy() {
        // The fields are set to null so the destroyed activity no longer points at its view tree
        // or its inflater.
        if (inflater != null) {
            inflater = null;
        }
        if (menuView != null) {
            menuView = null;
        }
        if (contentView != null) {
            contentView = null;
        }
        ATradeApp.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Status bar white with dark icons, as AtyBase.setTopBarTransparent. */
    private void setTopBarTransparent() {
        // Below API 18 nothing changes. On API 18 to 22 only the window flags are set, and from
        // API 23 the bar is also painted white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarHelper.setStatusBarLightMode(this);
        }
    }

    public abstract int getMenuIndex();

    /** 获取界面的布局id*/
    public abstract int getLayoutId();

    /**初始化界面*/
    protected abstract void initViews();

}
