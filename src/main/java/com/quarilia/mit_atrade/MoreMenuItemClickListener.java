/*
 * Routes a tap on a more-menu row by looking up that row's settings map in the shared
 * ATradeApp.stockList at the tapped position. Rows with click_type "0" and a click_schema open a
 * screen inside the app, chosen by the schema. All other rows try to launch an external app by
 * package name, and fall back to opening click_url in a viewer.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.commons.util.PackageHelper;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;

import java.util.Map;

public final class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final Activity moreMenu;

    public MoreMenuItemClickListener(Activity moreMenu) {
        this.moreMenu = moreMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The position indexes the static list directly, so the list must hold rows in the same
        // order as the adapter that shows them.
        Map<String,String> menu = ATradeApp.stockList.get(position);
        // A row with click_type "0" but no click_schema key falls through to the external-app
        // branch below.
        if("0".equals(menu.get("click_type")) && menu.containsKey("click_schema")){

            // Schema values that no branch matches do nothing.
            if ("2007".equals(menu.get("click_schema"))||"2020".equals(menu.get("click_schema"))) {
                // these schemas are ignored here
            }else if ("2009".equals(menu.get("click_schema"))) {
                Intent intent = new Intent();
                // The static pattern fields are written before startActivity, so they already hold
                // 1 and "JQ" when AtyMarket is launched; the "2003" branch uses 2 and "BP"
                // instead.
                ATradeApp.patternIndex = 1;
                ATradeApp.patternLabel = "JQ";
                intent.setClass(moreMenu, AtyMarket.class);
                moreMenu.startActivity(intent);
            }else if ("2003".equals(menu.get("click_schema"))) {
                Intent intent = new Intent();
                ATradeApp.patternIndex = 2;
                ATradeApp.patternLabel = "BP";
                intent.setClass(moreMenu, AtyMarket.class);
                moreMenu.startActivity(intent);
            }
            else if ("FUNDS".equals(menu.get("click_schema"))) {
                Intent intent = new Intent();
                intent.setClass(moreMenu, AtyFragmentFunds.class);
                intent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
                intent.putExtra("intent_key_title", "资金明细");
                moreMenu.startActivity(intent);
            }
            else if ("MY_MSG".equals(menu.get("click_schema"))) {
                Intent intent = new Intent();
                intent.setClass(moreMenu, AtyMyMsg.class);
                moreMenu.startActivity(intent);
            }else if ("SETTING".equals(menu.get("click_schema"))) {
                Intent intent = new Intent();
                intent.setClass(moreMenu, NewAtySet.class);
                moreMenu.startActivity(intent);
            }
        }else{
            // Nothing happens when android_pkg is missing or only whitespace; the containsKey
            // check keeps the toString call from running on a missing entry.
            if(menu.containsKey("android_pkg")&&!"".equals(menu.get("android_pkg").toString().trim())){
                String pkgName = menu.get("android_pkg");
                boolean isInstalled=PackageHelper.isAppInstalled(moreMenu, pkgName);
                if(isInstalled){
                    PackageHelper.launchApp(moreMenu, pkgName);
                }else{
                    // For an app that is not installed and a row without click_url, the tap is
                    // dropped.
                    if(menu.containsKey("click_url")){
                        Uri uri = Uri.parse(menu.get("click_url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        moreMenu.startActivity(intent);
                    }
                }
            }
        }
    }


}
