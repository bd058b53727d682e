/*
 * Dispatches taps on the home menu grid using the entry at the same position in
 * ATradeApp.stockList. Entries with click_type "0" and a click_schema are routed by code: two
 * market codes set the global pattern index and label, then open the market screen, an account
 * dialog or login depending on the user's state; others open funds detail, messages, settings, an
 * in-app H5 page or the warehouse list, with login required where checked. Other entries with a
 * non-blank android_pkg launch that app, or open click_url outside.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.commons.util.PackageHelper;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.news.AtyMineMsgList;
import com.quarilia.mit_atrade.warehouse.WarehouseListActivity;

import java.util.Map;

/**
 * 菜单点击事件监听
 */
final class HomeMenuClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    HomeMenuClickListener(HomeFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes the global stockList directly, so the grid must show that list
        // in the same order.
        Map<String, String> menu = ATradeApp.stockList.get(position);

        // An entry with click_type "0" but no click_schema, or any other click_type, falls to the
        // package branch below.
        if ("0".equals(menu.get("click_type")) && menu.containsKey("click_schema")) {
            // Either code leaves the tap with no effect and no pattern change.
            if ("2007".equals(menu.get("click_schema"))
                    || "2020".equals(menu.get("click_schema"))) {
                // 中远期入口不做处理
            } else if ("2009".equals(menu.get("click_schema"))) {//进入匠旗
                // Pattern index and label are set globally before the login checks, so they change
                // even when the tap ends at login or a dialog.
                ATradeApp.patternIndex = 1;
                ATradeApp.patternLabel = "JQ";
                Intent intentMarket = new Intent();
                // Login is judged only by a non-null login id on the fragment's user info; an
                // empty id still counts as logged in.
                if (owner.userInfo.getLoginId() != null) {//判断是否登录了
                    // With a trade account for this market the market screen opens; otherwise only
                    // a dialog appears, the demo prompt when a demo account is configured.
                    if (owner.userInfo.getJqTradeAccount() != null) {
                        intentMarket.setClass(owner.context, AtyMarket.class);
                        owner.startActivity(intentMarket);
                    } else {
                        if (ATradeApp.appConfig.getJqDemoAccount() == null) {//判断是否有该账户入门
                            new PopupHelper(owner.getActivity()).showOpenAccountDialog("zzbj");
                        } else {
                            new PopupHelper(owner.getActivity()).showDemoAccountDialog("zzbj");
                        }
                    }
                } else {
                    intentMarket.setClass(owner.context, TabLoginReg.class);
                    owner.startActivity(intentMarket);
                }
            } else if ("2003".equals(menu.get("click_schema"))) {//易货
                // Same flow as the branch above but with index 2, label "BP" and the BP accounts
                // and dialog code.
                ATradeApp.patternIndex = 2;
                ATradeApp.patternLabel = "BP";
                Intent intentMarket = new Intent();
                if (owner.userInfo.getLoginId() != null) {//判断是否登录了
                    if (owner.userInfo.getBpTradeAccount() != null) {
                        //有正式账号则进入行情
                        intentMarket.setClass(owner.context, AtyMarket.class);
                        owner.startActivity(intentMarket);
                    } else {
                        //按是否有演示账号弹出对应提示
                        if (ATradeApp.appConfig.getBpDemoAccount() == null) {//判断是否有该账户入门
                            new PopupHelper(owner.getActivity()).showOpenAccountDialog("xhbp");
                        } else {
                            new PopupHelper(owner.getActivity()).showDemoAccountDialog("xhbp");
                        }
                    }

                } else {
                    intentMarket.setClass(owner.context, TabLoginReg.class);
                    owner.startActivity(intentMarket);
                }
            } else if ("FUNDS".equals(menu.get("click_schema"))) {
                //目前均走资金明细模块
                //如果未登录，提示登录

                if (ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString()).getLoginId() != null) {
                    // Login here is read from the account of the current global pattern type, not
                    // from the fragment's user info.
                    Intent intent = new Intent();
                    intent.setClass(owner.getActivity(), AtyFragmentFunds.class);

                    intent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
                    intent.putExtra("intent_key_title", "资金明细");

                    owner.getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(owner.getActivity(), TabLoginReg.class);

                    owner.getActivity().startActivity(intent);
                }
            } else if ("MY_MSG".equals(menu.get("click_schema"))) {
                Intent mIntent = new Intent();
                mIntent.setClass(owner.context, AtyMineMsgList.class);
                owner.startActivity(mIntent);
            } else if ("SETTING".equals(menu.get("click_schema"))) {
                Intent mIntent = new Intent();
                mIntent.setClass(owner.context, NewAtySet.class);
                owner.startActivity(mIntent);
            } else if ("H5".equals(menu.get("click_schema"))) {
                // H5 entries need login; the page URL goes through buildTokenUrl and the menu
                // title becomes the screen title.
                Intent mIntent = new Intent();
                if (owner.userInfo.getLoginId() != null) {
                    mIntent.setClass(owner.context, AtyMall.class);
                    mIntent.putExtra("url", owner.buildTokenUrl(menu.get("click_url")));
                    mIntent.putExtra("title", menu.get("title"));
                    owner.startActivity(mIntent);
                } else {
                    mIntent.setClass(owner.context, TabLoginReg.class);
                    owner.startActivity(mIntent);
                }

            } else if ("1024001".equals(menu.get("click_schema"))) {
                // The warehouse list also needs login; without it the login screen opens instead.
                Intent mIntent = new Intent();
                if (owner.userInfo.getLoginId() != null) {
                    mIntent.setClass(owner.context, WarehouseListActivity.class);
                    owner.startActivity(mIntent);
                } else {
                    mIntent.setClass(owner.context, TabLoginReg.class);
                    owner.startActivity(mIntent);
                }

            }
        } else if (menu.containsKey("android_pkg")) {
            // A blank or all-space package name does nothing.
            if (!"".equals(menu.get("android_pkg").toString().trim())) {
                String pkgName = menu.get("android_pkg");
                // Installed apps are launched directly; otherwise click_url, if present, opens
                // through ACTION_VIEW, and with no click_url the tap does nothing.
                if (PackageHelper.isAppInstalled(owner.context, pkgName)) {
                    PackageHelper.launchApp(owner.context, pkgName);
                } else {
                    if (menu.containsKey("click_url")) {
                        Uri uri = Uri.parse(menu.get("click_url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        owner.startActivity(intent);
                    }
                }
            }
        }
    }
}
