/*
 * Builds the two account prompts shown to a user of a market that has no trade account. The key
 * picks the open-account page and, in the demo prompt, which configured demo account is named. The
 * button listeners are inner classes that use the outer activity to start AtyMall or AtyMarket.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quarilia.mit_atrade.commons.widget.dialog.alert.AlertDialogBuilder;

/**
 * Dialogs for a logged-in user without a trade account of the chosen market: open an account
 * (H5 page of the key, "zzbj" or "xhbp"), or first try the configured demo account.
 */
final class PopupHelper {
    final Activity activity;

    PopupHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Offers only opening an account or cancelling, with no demo option.
     */
    void showOpenAccountDialog(String key) {
        new AlertDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("您还没有开通交易账户，是否立即开户？")
                .setPositiveButton("立即开户", new OpenAccountListener(key))
                .setNegativeButton("取消", new CancelListener())
                .create().show();
    }

    void showDemoAccountDialog(String key) {
        // Only "zzbj" names the JQ demo account; any other key, "xhbp" or not, names the BP one.
        String demo = "zzbj".equals(key) ? ATradeApp.appConfig.getJqDemoAccount() : ATradeApp.appConfig.getBpDemoAccount();
        // Here opening an account is the negative button, and the positive button tries the demo.
        new AlertDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("您还没有开通交易账户，可先使用演示账户" + demo + "体验交易。")
                .setPositiveButton("演示体验", new DemoAccountListener())
                .setNegativeButton("立即开户", new OpenAccountListener(key))
                .create().show();
    }

    /** Opens the open-account page of the key in AtyMall. */
    final class OpenAccountListener implements DialogInterface.OnClickListener {
        final String key;

        OpenAccountListener(String key) {
            this.key = key;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(activity, AtyMall.class);
            // The key goes into the query as it is, so "xhbp" gives /h5/open-account?type=xhbp
            // under scServerHostUrl.
            intent.putExtra("url", ATradeApp.scServerHostUrl + "/h5/open-account?type=" + key);
            intent.putExtra("title", "开户");
            activity.startActivity(intent);
        }
    }

    /** Opens the market of the pattern chosen before the dialog. */
    final class DemoAccountListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, AtyMarket.class));
        }
    }

    /**
     * Used only by showOpenAccountDialog; it just closes the dialog.
     */
    final class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
