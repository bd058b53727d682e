/*
 * post and get both open an HttpURLConnection with fixed timeouts, read the whole body as UTF-8
 * through read, and disconnect in finally. Every IOException on the way, including the non-2xx
 * status that read raises, becomes an ExceptionThrow with the cause kept. Sessions carry over
 * between calls through the process-wide cookie handler that init installs.
 */
package com.quarilia.mit_atrade.commons.util.http;

import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP calls that return the reply body as text: form POST and GET with a query.
 * Any failure (no connection, an error status) is thrown as ExceptionThrow.
 */
public final class HttpUtil {

    private static final String CHARSET = "UTF-8";
    /**
     * Milliseconds: 10 s to connect, 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    private HttpUtil() {
    }

    /** Sets up the process-wide cookie store, so the session a server sets is sent on every later call. */
    public static synchronized void init() {
        // A handler that is already installed is kept. ACCEPT_ALL stores every cookie, and the
        // null store means an in-memory one.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /** Forgets the cookies the servers set, so no later call carries an ended session. */
    public static synchronized void clearCookies() {
        // Does nothing when the default handler is not a CookieManager.
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
    }

    public static String post(String url, Map<String, String> params) throws ExceptionThrow {
        HttpURLConnection conn = null;
        try {
            // The body is encoded before connecting, so an encoding failure opens no connection.
            byte[] body = encode(params).getBytes(CHARSET);
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            // The known length is sent as Content-Length, and the body is streamed without
            // buffering.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                // The request stream is closed before read asks for the response.
                out.close();
            }
            return read(conn);
        } catch (IOException e) {
            throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String get(String url, Map<String, String> params) throws ExceptionThrow {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            if (query.length() > 0) {
                // A url without ? gains "?x=1", one such as "...?p=2" gains "&x=1", and one ending
                // in ? or & gains only "x=1"; empty params leave the url unchanged.
                url += (url.indexOf('?') < 0 ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
            }
            conn = open(url);
            return read(conn);
        } catch (IOException e) {
            throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value gives "key=", and URLEncoder writes a space as +. Pairs follow the
                // map's iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), CHARSET));
                }
            }
        }
        return sb.toString();
    }

    private static String read(HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        // Any non-2xx status fails before the body is read, so an error page is never returned.
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status + " from " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            // The body is decoded only after all bytes are in, so a multi-byte character split
            // across 4096-byte reads stays whole.
            return body.toString(CHARSET);
        } finally {
            in.close();
        }
    }
}
