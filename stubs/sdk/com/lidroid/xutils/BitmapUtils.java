// Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils), not served by Maven Central. display() shows the
// loading image, fetches the URL on a background thread and posts the decoded bitmap to the view on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    /** The URL each view is to show last; a late bitmap for an older URL is dropped. */
    private static final Map<View, String> requested = new WeakHashMap<View, String>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Drawable loadingImage;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        loadingImage = drawable;
        return this;
    }

    public void display(View view, String url) {
        // No view (e.g. one already unbound from a closed screen): nothing to show.
        if (view == null) {
            return;
        }
        if (loadingImage != null) {
            show(view, loadingImage);
        }
        synchronized (requested) {
            requested.put(view, url);
        }
        if (url == null) {
            return;
        }
        // Every call downloads again on its own new thread, with no memory or disk cache and no
        // thread pool, unlike xUtils, which caches loaded bitmaps.
        Thread loader = new Thread(new LoadTask(this, view, url), "BitmapUtils");
        loader.setDaemon(true);
        loader.start();
    }

    void deliver(View view, String url, Bitmap bitmap) {
        synchronized (requested) {
            if (!url.equals(requested.get(view))) {
                return;
            }
        }
        show(view, new BitmapDrawable(context.getResources(), bitmap));
    }

    private static void show(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    private static final class LoadTask implements Runnable {
        final BitmapUtils utils;
        final View view;
        final String url;

        LoadTask(BitmapUtils utils, View view, String url) {
            this.utils = utils;
            this.view = view;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                Bitmap bitmap;
                try {
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } finally {
                    connection.disconnect();
                }
                if (bitmap != null) {
                    utils.mainHandler.post(new ShowTask(utils, view, url, bitmap));
                }
            } catch (Exception e) {
                // The view keeps the loading image.
            }
        }
    }

    private static final class ShowTask implements Runnable {
        final BitmapUtils utils;
        final View view;
        final String url;
        final Bitmap bitmap;

        ShowTask(BitmapUtils utils, View view, String url, Bitmap bitmap) {
            this.utils = utils;
            this.view = view;
            this.url = url;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            utils.deliver(view, url, bitmap);
        }
    }
}
