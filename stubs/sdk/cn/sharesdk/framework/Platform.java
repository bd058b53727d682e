// Stand-in for Mob ShareSDK (cn.sharesdk.framework), not served by Maven Central. share() reports to the listener:
// an error when the platform's client app is not installed, otherwise complete with the parameters shared.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(ShareParams params) {
        // Without a listener nothing happens in this stub, whereas ShareSDK still carries out the
        // share.
        if (listener == null) {
            return;
        }
        // No client app is opened and nothing is sent; the stub only reports the outcome, unlike
        // ShareSDK, which hands the content to the platform's client.
        if (isClientValid()) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " client not installed"));
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
