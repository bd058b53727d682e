/*
 * Runs two background threads over one quote-server socket. The reader connects, reconnects after
 * any failure, and turns each received line into a broadcast posted to the main thread. The writer
 * drains a queue of commands that bound clients add through subscribe. The threads share the
 * socket and writer fields, and writer is null while no connection is up, so queued commands wait
 * instead of being lost. onCreate starts both threads, and onDestroy stops them by clearing
 * running, closing the socket and interrupting.
 */
package com.quarilia.mit_atrade.commons.socket.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Quote push service: started and bound; keeps a plain TCP connection to ts_server (ATradeApp.tsServerUrl,
 * "host:port") on background threads and turns what the quote server sends into local broadcasts.
 * Wire protocol (the same at the top of stubs/server QuoteServer), UTF-8 lines:
 * the app sends one command per line, as its callers build it (getAllWaresMarket, getTimesDealsDetails&lt;code&gt;,
 * getKLinesMinuteDetailsDetails / getKLinesDayDetailsDetails / getHistoryKLinesMinuteDetailsDetails
 * &lt;code&gt;,&lt;period&gt;,&lt;page&gt;[,...]) or "heartbeat" after 30 s without data;
 * the server answers, and pushes on each price change, one JSON line {"type":"&lt;broadcast action&gt;","data":[{..}]}
 * whose data rows hold string values. Each line becomes a local broadcast of that action with extra "message" =
 * ArrayList&lt;SerializableMap&gt;.
 */
public class BackGoService extends Service {
    private static final String TAG = "BackGoService";
    /**
     * Read timeout of the socket; each expiry with no incoming line queues one heartbeat command.
     */
    private static final int HEART_BEAT_MILLIS = 30000;
    /**
     * Pause between a lost or failed connection and the next connect attempt.
     */
    private static final int RETRY_MILLIS = 3000;

    /**
     * Commands waiting to be written, in arrival order; a command whose write failed goes back to
     * the front.
     */
    private final LinkedBlockingDeque<String> commands = new LinkedBlockingDeque<String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new CommandBinder(this);
    private volatile boolean running;
    /**
     * Set by the reader thread for each connection and cleared by closeSocket; volatile, so the
     * writer thread sees each change.
     */
    private volatile Socket socket;
    private volatile Writer writer;
    private Thread readerThread;
    private Thread writerThread;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        readerThread = new Thread(new SocketReader(this), "BackGoService-reader");
        writerThread = new Thread(new CommandWriter(this), "BackGoService-writer");
        readerThread.start();
        writerThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // running is cleared before the socket is closed, so the reader leaves after its blocked
        // read fails instead of reconnecting. The interrupts end the retry sleep and the writer's
        // take.
        running = false;
        closeSocket();
        readerThread.interrupt();
        writerThread.interrupt();
        super.onDestroy();
    }

    private void closeSocket() {
        // writer is cleared first, so the writer thread waits for the next connection instead of
        // writing to a stream that is about to close.
        writer = null;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception e) {
                Log.w(TAG, "close: " + e);
            }
        }
    }

    private void readLoop() {
        while (running) {
            try {
                // tsServerUrl is read again on every attempt. An address without ":port" throws
                // here and is logged and retried like a failed connect.
                String[] hostPort = ATradeApp.tsServerUrl.split(":");
                Socket s = new Socket();
                s.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 10000);
                s.setSoTimeout(HEART_BEAT_MILLIS);
                socket = s;
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                // writer is published only after the socket and the reader are ready; from here
                // on, queued commands flow out.
                writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
                while (running) {
                    String line;
                    try {
                        line = in.readLine();
                    } catch (SocketTimeoutException e) {
                        commands.offer("heartbeat");
                        continue;
                    }
                    // null means the server closed the stream; leaving the loop closes the socket
                    // and reconnects after RETRY_MILLIS.
                    if (line == null) {
                        break;
                    }
                    dispatch(line);
                }
            } catch (Exception e) {
                Log.w(TAG, "quote server " + ATradeApp.tsServerUrl + ": " + e);
            }
            closeSocket();
            try {
                Thread.sleep(RETRY_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt, such as the one onDestroy sends, ends the thread during the pause.
                return;
            }
        }
    }

    private void writeLoop() {
        try {
            while (running) {
                String command = commands.take();
                Writer w = writer;
                // With no live connection the command is held, and writer is polled every 200 ms
                // until the reader opens a new connection.
                while (w == null) {
                    Thread.sleep(200);
                    w = writer;
                }
                try {
                    w.write(command + "\n");
                    w.flush();
                } catch (Exception e) {
                    // The failed command goes back to the head, so it is sent first on the next
                    // connection. Closing the socket makes the reader's read fail and reconnect.
                    commands.offerFirst(command);
                    closeSocket();
                }
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "writer stopped");
        }
    }

    private void dispatch(String line) {
        // Runs on the reader thread. A line that is not a JSON object throws out to readLoop,
        // which drops the connection and reconnects.
        JSONObject reply = JSON.parseObject(line);
        JSONArray data = reply.getJSONArray("data");
        ArrayList<SerializableMap> message = new ArrayList<SerializableMap>();
        // A reply without a data array gives an empty message list.
        for (int i = 0; data != null && i < data.size(); i++) {
            Map<String, String> row = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : data.getJSONObject(i).entrySet()) {
                // Every value becomes text: 12.5 turns into "12.5" and a JSON null into "null".
                row.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            SerializableMap item = new SerializableMap();
            item.setMap(row);
            message.add(item);
        }
        mainHandler.post(new PushBroadcaster(this, reply.getString("type"), message));
    }

    /**
     * Quotes are merged into ATradeApp.marketQuotes (by KEY, in place) and ATradeApp.holdingsByCode (WAREID to its
     * quote) before the broadcast, so the receivers that only redraw read the new prices.
     */
    private static void mergeQuotes(ArrayList<SerializableMap> message) {
        for (SerializableMap item : message) {
            Map<String, String> quote = item.getMap();
            Map<String, String> known = ATradeApp.marketQuotes.get(quote.get("KEY"));
            // A quote with a new KEY is copied into a fresh map. A known KEY is updated in place,
            // so anything holding that map sees the new values.
            if (known == null) {
                known = new HashMap<String, String>(quote);
                ATradeApp.marketQuotes.put(quote.get("KEY"), known);
            } else {
                known.putAll(quote);
            }
            // A WAREID already present keeps its existing entry; only a first sighting links it to
            // this quote map.
            if (!ATradeApp.holdingsByCode.containsKey(quote.get("WAREID"))) {
                ATradeApp.holdingsByCode.put(quote.get("WAREID"), known);
            }
        }
    }

    private static final class PushBroadcaster implements Runnable {
        private final BackGoService service;
        private final String action;
        private final ArrayList<SerializableMap> message;

        PushBroadcaster(BackGoService service, String action, ArrayList<SerializableMap> message) {
            this.service = service;
            this.action = action;
            this.message = message;
        }

        @Override
        public void run() {
            // Only SOCKET_PUSH_DATA_ACTION lines update the shared quote maps; every other action
            // is only broadcast.
            if ("SOCKET_PUSH_DATA_ACTION".equals(action)) {
                mergeQuotes(message);
            }
            Intent intent = new Intent(action);
            intent.putExtra("message", message);
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        }
    }

    private static final class SocketReader implements Runnable {
        private final BackGoService service;

        SocketReader(BackGoService service) {
            this.service = service;
        }

        @Override
        public void run() {
            service.readLoop();
        }
    }

    private static final class CommandWriter implements Runnable {
        private final BackGoService service;

        CommandWriter(BackGoService service) {
            this.service = service;
        }

        @Override
        public void run() {
            service.writeLoop();
        }
    }

    private static final class CommandBinder extends BackServiceInterface.Stub {
        private final BackGoService service;

        CommandBinder(BackGoService service) {
            this.service = service;
        }

        @Override
        public void subscribe(String command) {
            // offer on the unbounded deque never blocks, so subscribe returns at once and the
            // writer thread does the sending.
            service.commands.offer(command);
        }
    }
}
