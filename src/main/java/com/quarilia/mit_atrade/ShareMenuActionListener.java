/*
 * Carries out the four share choices from the share dialog through ShareSDK. Each method first
 * checks that WeChat or QQ is installed and shows a long toast if not; otherwise it reads the
 * title, link, text, image path and result listener from the mine fragment, fills share parameters
 * for its platform and starts the share. WeChat and Moments use share type 4 with a plain URL, QQ
 * sets a title URL, and QZone uses type 2 with title and site URLs.
 */
package com.quarilia.mit_atrade;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;
import com.quarilia.mit_atrade.third.ResUtil;
import com.quarilia.mit_atrade.third.ShareDialog;

final class ShareMenuActionListener implements ShareDialog.ShareListener {
    final MineFragment owner;

    ShareMenuActionListener(MineFragment owner) {
        this.owner = owner;
    }

    //分享微信
    @Override
    public void onWechatShare() {
        if (!ResUtil.isWechatInstalled(owner.getActivity())) {
            ToastUtil.show(owner.getActivity(), "请先安装微信", Toast.LENGTH_LONG);
        } else {
            String title = owner.promoText;
            String url = owner.shareUrl;
            String text = owner.welcomeText;
            String imagePath = owner.logoResName;
            // Share results go to the fragment's platform listener, set on the platform before
            // share is called.
            PlatformActionListener listener = owner.platformListener;
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            Platform.ShareParams params = new Platform.ShareParams();
            // Moments below passes the same type value.
            params.setShareType(4);
            params.setTitle(title);
            params.setImagePath(imagePath);
            params.setUrl(url);
            params.setText(text);
            // The site name is sent to WeChat too, and Moments sends the same one.
            params.setSite("QQ空间标题");
            platform.setPlatformActionListener(listener);
            // The share uses whatever values the fragment holds at click time, so those fields
            // must be set before the dialog is used.
            platform.share(params);
        }
    }

    //分享朋友圈
    @Override
    public void onPyqShare() {
        if (!ResUtil.isWechatInstalled(owner.getActivity())) {
            ToastUtil.show(owner.getActivity(), "请先安装微信", Toast.LENGTH_LONG);
        } else {
            String title = owner.promoText;
            String url = owner.shareUrl;
            String text = owner.welcomeText;
            String imagePath = owner.logoResName;
            PlatformActionListener listener = owner.platformListener;
            // Same parameters as the WeChat share; only the platform differs.
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(4);
            params.setTitle(title);
            params.setImagePath(imagePath);
            params.setUrl(url);
            params.setText(text);
            params.setSite("QQ空间标题");
            platform.setPlatformActionListener(listener);
            platform.share(params);
        }

    }

    //分享qq好友
    @Override
    public void onQqShare() {
        // Both QQ paths check for QQ, not WeChat, before reading any share data.
        if (!ResUtil.isQqInstalled(owner.getActivity())) {
            ToastUtil.show(owner.getActivity(), "请先安装qq", Toast.LENGTH_LONG);
        } else {
            String title = owner.promoText;
            String url = owner.shareUrl;
            String text = owner.welcomeText;
            String imagePath = owner.logoResName;
            PlatformActionListener listener = owner.platformListener;
            Platform platform = ShareSDK.getPlatform(QQ.NAME);
            Platform.ShareParams params = new Platform.ShareParams();
            // No share type is set for QQ, and the link goes in as a title URL instead of a plain
            // URL.
            params.setTitle(title);
            params.setTitleUrl(url);
            params.setText(text);
            params.setImagePath(imagePath);
            platform.setPlatformActionListener(listener);
            platform.share(params);
        }

    }

    //分享到qq空间
    @Override
    public void onQzoneShare() {
        if (!ResUtil.isQqInstalled(owner.getActivity())) {
            ToastUtil.show(owner.getActivity(), "请先安装qq", Toast.LENGTH_LONG);
        } else {
            String title = owner.promoText;
            String url = owner.shareUrl;
            String text = owner.welcomeText;
            String imagePath = owner.logoResName;
            PlatformActionListener listener = owner.platformListener;
            Platform platform = ShareSDK.getPlatform(QZone.NAME);
            Platform.ShareParams params = new Platform.ShareParams();
            // QZone sets type 2 and passes the link twice, as title URL and site URL.
            params.setShareType(2);
            params.setTitle(title);
            params.setTitleUrl(url);
            params.setSiteUrl(url);
            params.setSite("QQ空间标题");
            params.setText(text);
            params.setImagePath(imagePath);
            platform.setPlatformActionListener(listener);
            platform.share(params);
        }

    }
}
