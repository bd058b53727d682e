// Stands in for the quote push server (ts_server) that the app's BackGoService connects to; loopback only.
// Wire protocol (the same as at the top of BackGoService), UTF-8 lines: the app sends one command per line; the server
// answers, and pushes on each deal, one JSON line {"type":"<broadcast action>","data":[{..}]} with string values:
// getAllWaresMarket: SOCKET_PUSH_DATA_ACTION, one quote per ware; each later deal pushes that ware's quote.
// getTimesDealsDetails<code>: SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION (minute points of the last 4 h) and
// SOCKET_PUSH_DEALS_DATA_ACTION (latest deals).
// getKLinesMinuteDetailsDetails / getKLinesDayDetailsDetails / getHistoryKLinesMinuteDetailsDetails
// <code>,<period>,<page>[,..]: SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION, one page of bars (1 = latest).
// The last getTimesDealsDetails or page-1 getKLines command of a connection is answered again on each deal of its ware.
// heartbeat: SOCKET_PUSH_HEART_BEAT_ACTION with no data.
// Ware maps: KEY (quote key, the code in commands), WAREID, WARENAME, SETPRICE (settle price; seeds the history).
// Periods: A 1 min, B 5 min, C 15 min, D 30 min, H 60 min, E day, F week, G month.
package com.quarilia.stub.server;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuoteServer {
    static final String QUOTES = "SOCKET_PUSH_DATA_ACTION";
    static final String TIMES = "SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION";
    static final String DEALS = "SOCKET_PUSH_DEALS_DATA_ACTION";
    static final String KLINES = "SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION";
    static final String HEART_BEAT = "SOCKET_PUSH_HEART_BEAT_ACTION";
    private static final String TIMES_COMMAND = "getTimesDealsDetails";
    private static final String HISTORY_COMMAND = "getHistoryKLinesMinuteDetailsDetails";
    private static final String[] KLINE_COMMANDS = {"getKLinesMinuteDetailsDetails", "getKLinesDayDetailsDetails", HISTORY_COMMAND};
    private static final String MINUTE_PERIODS = "ABCDH";
    private static final int[] PERIOD_MINUTES = {1, 5, 15, 30, 60};
    private static final long MINUTE = 60000L;
    private static final int SEED_DAYS = 90;
    private static final int TIMES_MINUTES = 240;
    private static final int PAGE_BARS = 50;
    private static final int SHOWN_DEALS = 20;

    private final int port;
    private final List<Ware> wares = new ArrayList<Ware>();
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();
    /** WAREIDs whose trading is halted (休市): their quotes carry no price. */
    final Set<String> halted = Collections.synchronizedSet(new HashSet<String>());
    private ServerSocket serverSocket;

    /** Seeds each ware's history with deterministic ticks around SETPRICE: 4 a day for 90 days, then 1 a minute for 4 h. */
    public QuoteServer(int port, List<Map<String, Object>> wares) {
        this.port = port;
        long now = System.currentTimeMillis();
        for (Map<String, Object> fields : wares) {
            Ware ware = new Ware(fields);
            double settle = Double.parseDouble(String.valueOf(fields.get("SETPRICE")));
            for (int i = SEED_DAYS * 4 + TIMES_MINUTES - 1; i >= 0; i--) {
                long time = i < TIMES_MINUTES ? now - i * MINUTE
                        : now - (TIMES_MINUTES + (i - TIMES_MINUTES + 1) * 360L) * MINUTE;
                double price = settle * (1 + 0.02 * Math.sin(i / 5.0) + 0.01 * Math.sin(i / 1.7));
                ware.history.add(new Tick(time, Math.round(price * 100) / 100.0, 1 + i % 7));
            }
            this.wares.add(ware);
        }
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        // The listener of a server stopped just before may still hold the port for a moment on a busy machine.
        for (int tries = 1; ; tries++) {
            try {
                serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                break;
            } catch (java.net.BindException e) {
                if (tries == 30) throw e;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        Thread acceptor = new Thread(new Acceptor(serverSocket), "QuoteServer-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            System.err.println("QuoteServer stop: " + e);
        }
        for (Client client : clients) {
            client.close();
        }
    }

    /** An order on the ware with this KEY or WAREID: its price moves, its history grows, subscribers get both. */
    public synchronized void deal(String code, double price, int qty) {
        Ware ware = find(code);
        if (ware == null) {
            return;
        }
        long last = ware.history.get(ware.history.size() - 1).time;
        ware.history.add(new Tick(Math.max(System.currentTimeMillis(), last), price, qty));
        List<Map<String, String>> quote = Collections.singletonList(quote(ware));
        for (Client client : clients) {
            if (client.quotes) {
                client.send(QUOTES, quote);
            }
            if (client.chartWare == ware) {
                sendChart(client, client.chart);
            }
        }
    }

    synchronized void answer(Client client, String command) {
        if ("heartbeat".equals(command)) {
            client.send(HEART_BEAT, new ArrayList<Map<String, String>>());
        } else if ("getAllWaresMarket".equals(command)) {
            client.quotes = true;
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Ware ware : wares) {
                rows.add(quote(ware));
            }
            client.send(QUOTES, rows);
        } else {
            Ware ware = sendChart(client, command);
            if (ware != null && (command.startsWith(TIMES_COMMAND)
                    || !command.startsWith(HISTORY_COMMAND) && "1".equals(command.split(",")[2].trim()))) {
                client.chart = command;
                client.chartWare = ware;
            }
        }
    }

    private Ware sendChart(Client client, String command) {
        if (command.startsWith(TIMES_COMMAND)) {
            Ware ware = find(command.substring(TIMES_COMMAND.length()));
            if (ware != null) {
                client.send(TIMES, times(ware));
                client.send(DEALS, deals(ware));
            }
            return ware;
        }
        for (String prefix : KLINE_COMMANDS) {
            if (command.startsWith(prefix)) {
                String[] args = command.substring(prefix.length()).split(",");
                Ware ware = args.length < 3 ? null : find(args[0]);
                if (ware != null) {
                    client.send(KLINES, klines(ware, args[1].trim(), Integer.parseInt(args[2].trim())));
                }
                return ware;
            }
        }
        return null;
    }

    private Ware find(String code) {
        for (Ware ware : wares) {
            if (code.equals(String.valueOf(ware.fields.get("KEY"))) || code.equals(String.valueOf(ware.fields.get("WAREID")))) {
                return ware;
            }
        }
        return null;
    }

    private Map<String, String> quote(Ware ware) {
        List<Bar> days = bars(ware, "E");
        Bar day = days.get(days.size() - 1);
        double settle = Double.parseDouble(String.valueOf(ware.fields.get("SETPRICE")));
        Map<String, String> row = row(ware);
        row.put("WAREID", String.valueOf(ware.fields.get("WAREID")));
        row.put("WARENAME", String.valueOf(ware.fields.get("WARENAME")));
        row.put("NEWPRICE", price(day.close));
        row.put("SETPRICE", price(settle));
        row.put("RAISELOSE", price(day.close - settle));
        row.put("ZDF", price((day.close - settle) * 100 / settle));
        if (halted.contains(row.get("WAREID"))) {
            row.put("NEWPRICE", "");
            row.put("RAISELOSE", "");
            row.put("ZDF", "");
        }
        row.put("OPENPRICE", price(day.open));
        row.put("HIGHPRICE", price(day.high));
        row.put("LOWPRICE", price(day.low));
        row.put("VOLUME", String.valueOf(day.volume));
        row.put("HQTIME", format("yyyy-MM-dd HH:mm:ss", ware.history.get(ware.history.size() - 1).time));
        return row;
    }

    private List<Map<String, String>> times(Ware ware) {
        long since = ware.history.get(ware.history.size() - 1).time - TIMES_MINUTES * MINUTE;
        double amount = 0;
        long volume = 0;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Bar bar : bars(ware, "A")) {
            if (bar.start > since) {
                amount += bar.amount;
                volume += bar.volume;
                Map<String, String> row = row(ware);
                row.put("HQTIME", format("HH:mm", bar.start));
                row.put("NEWPRICE", price(bar.close));
                row.put("AVGPRICE", price(amount / volume));
                row.put("VOLUME", String.valueOf(bar.volume));
                rows.add(row);
            }
        }
        return rows;
    }

    private List<Map<String, String>> deals(Ware ware) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = ware.history.size() - 1; i >= 0 && rows.size() < SHOWN_DEALS; i--) {
            Tick tick = ware.history.get(i);
            Map<String, String> row = row(ware);
            row.put("HQTIME", format("HH:mm:ss", tick.time));
            row.put("PRICE", price(tick.price));
            row.put("NUM", String.valueOf(tick.qty));
            rows.add(row);
        }
        return rows;
    }

    /** Page 1 holds the latest PAGE_BARS bars, page n the ones before page n-1; rows oldest first. */
    private List<Map<String, String>> klines(Ware ware, String period, int page) {
        List<Bar> bars = bars(ware, period);
        int end = Math.min(bars.size(), bars.size() - (page - 1) * PAGE_BARS);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = Math.max(0, end - PAGE_BARS); i < end; i++) {
            Bar bar = bars.get(i);
            Map<String, String> row = row(ware);
            row.put("PERIOD", period);
            row.put("PAGE", String.valueOf(page));
            row.put("PAGES", String.valueOf((bars.size() + PAGE_BARS - 1) / PAGE_BARS));
            row.put("HQTIME", format("yyyy-MM-dd HH:mm", bar.start));
            row.put("OPENPRICE", price(bar.open));
            row.put("HIGHPRICE", price(bar.high));
            row.put("LOWPRICE", price(bar.low));
            row.put("CLOSEPRICE", price(bar.close));
            row.put("VOLUME", String.valueOf(bar.volume));
            rows.add(row);
        }
        return rows;
    }

    private List<Bar> bars(Ware ware, String period) {
        List<Bar> bars = new ArrayList<Bar>();
        Bar bar = null;
        for (Tick tick : ware.history) {
            long start = barStart(tick.time, period);
            if (bar == null || bar.start != start) {
                bar = new Bar(start, tick.price);
                bars.add(bar);
            }
            bar.add(tick);
        }
        return bars;
    }

    private static long barStart(long time, String period) {
        int minuteIndex = period.length() == 1 ? MINUTE_PERIODS.indexOf(period) : -1;
        if (!"E".equals(period) && !"F".equals(period) && !"G".equals(period)) {
            long length = (minuteIndex < 0 ? 1 : PERIOD_MINUTES[minuteIndex]) * MINUTE;
            return time - time % length;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if ("F".equals(period)) {
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if ("G".equals(period)) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static Map<String, String> row(Ware ware) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("KEY", String.valueOf(ware.fields.get("KEY")));
        return row;
    }

    private static String price(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private static final class Ware {
        final Map<String, Object> fields;
        final List<Tick> history = new ArrayList<Tick>();

        Ware(Map<String, Object> fields) {
            this.fields = fields;
        }
    }

    private static final class Tick {
        final long time;
        final double price;
        final int qty;

        Tick(long time, double price, int qty) {
            this.time = time;
            this.price = price;
            this.qty = qty;
        }
    }

    private static final class Bar {
        final long start;
        final double open;
        double high;
        double low;
        double close;
        double amount;
        long volume;

        Bar(long start, double open) {
            this.start = start;
            this.open = open;
            this.high = open;
            this.low = open;
        }

        void add(Tick tick) {
            high = Math.max(high, tick.price);
            low = Math.min(low, tick.price);
            close = tick.price;
            amount += tick.price * tick.qty;
            volume += tick.qty;
        }
    }

    private final class Acceptor implements Runnable {
        private final ServerSocket server;

        Acceptor(ServerSocket server) {
            this.server = server;
        }

        @Override
        public void run() {
            while (!server.isClosed()) {
                try {
                    Client client = new Client(server.accept());
                    clients.add(client);
                    Thread reader = new Thread(client, "QuoteServer-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    final class Client implements Runnable {
        private final Socket socket;
        private final Writer out;
        volatile boolean quotes;
        volatile String chart;
        volatile Ware chartWare;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        }

        @Override
        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    try {
                        answer(this, line.trim());
                    } catch (NumberFormatException e) {
                        System.err.println("QuoteServer: bad command " + line);
                    }
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("QuoteServer client: " + e);
                }
            } finally {
                close();
            }
        }

        synchronized void send(String type, List<Map<String, String>> rows) {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("type", type);
            reply.put("data", rows);
            try {
                out.write(JSON.toJSONString(reply) + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                System.err.println("QuoteServer close: " + e);
            }
        }
    }
}
