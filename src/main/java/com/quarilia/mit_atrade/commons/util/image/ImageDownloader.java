/*
 * Copies the given rows and walks them in order on one new background thread, saving each row's
 * pic_url into a shared folder on external storage. Each file is named after the text that follows
 * the last slash of pic_url, so two rows whose addresses end the same way share one file and only
 * the first is fetched. A failed fetch is logged, and the loop moves on to the next row. Nothing
 * is reported back to the caller.
 */
package com.quarilia.mit_atrade.commons.util.image;

import android.os.Environment;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches the block icons (each row's pic_url) into the folder the splash and the menu grid read them from,
 * named by the last part of the address. It works on its own thread; icons already there are kept.
 */
public final class ImageDownloader {

    private static final String TAG = "ImageDownloader";

    private ImageDownloader() {
    }

    public static void downloadAll(List<Map<String, String>> rows) {
        // The list is copied, so the caller may change or clear it after this returns. The row
        // maps themselves are still shared with the thread.
        new Thread(new DownloadTask(new ArrayList<Map<String, String>>(rows)), TAG).start();
    }

    private static final class DownloadTask implements Runnable {
        private final List<Map<String, String>> rows;

        DownloadTask(List<Map<String, String>> rows) {
            this.rows = rows;
        }

        @Override
        public void run() {
            File dir = new File(Environment.getExternalStorageDirectory() + "/download_quarilia/");
            // An existing folder passes this check. Otherwise a failed mkdirs ends the task before
            // any row is read.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                AppLogger.warn(TAG, "cannot create " + dir);
                return;
            }
            for (Map<String, String> row : rows) {
                String picUrl = row.get("pic_url");
                if (picUrl == null || picUrl.length() == 0) {
                    continue;
                }
                // With no slash, lastIndexOf gives -1, so the whole pic_url becomes the name. For
                // example, "img/a.png" gives "a.png".
                File file = new File(dir, picUrl.substring(picUrl.lastIndexOf("/") + 1));
                if (file.exists()) {
                    continue;
                }
                // Text with a scheme is fetched as given. Any other text is taken as a path under
                // MIS-Adapter on ATradeApp.serverUrl.
                String url = picUrl.contains("://") ? picUrl : ATradeApp.serverUrl + "/MIS-Adapter/" + picUrl;
                try {
                    download(url, file);
                } catch (IOException e) {
                    // Removes whatever part of the file was written, so the exists check above
                    // does not skip this icon on a later run.
                    file.delete();
                    AppLogger.warn(TAG, "icon " + url + ": " + e);
                }
            }
        }

        private static void download(String url, File file) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200, redirects included, fails here, before the output
                // file is opened.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
