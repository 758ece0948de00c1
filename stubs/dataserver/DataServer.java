package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's data server: serves the figures page /pondo/getdata.php (read by
 * HomeScreen) and the news feed /pondo/news.php (RSS 2.0), built from two tab-separated data
 * files that are re-read on every request. The app's URLs name http://fundtracker.example/, so
 * clients reach this server as an HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=port).
 *
 * Start from the repo root:  java stubs/dataserver/DataServer.java [port] [funds file] [news file]
 * (defaults 8080, stubs/dataserver/funds.tsv, stubs/dataserver/news.tsv), then for example
 * curl -x http://127.0.0.1:8080 http://fundtracker.example/pondo/getdata.php
 * Tests call start(0, funds, news) and use getAddress().getPort() and stop(0).
 */
public class DataServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path funds = Path.of(args.length > 1 ? args[1] : "stubs/dataserver/funds.tsv");
        Path news = Path.of(args.length > 2 ? args[2] : "stubs/dataserver/news.tsv");
        HttpServer server = start(port, funds, news);
        System.out.println("DataServer on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the started server. */
    public static HttpServer start(int port, Path funds, Path news) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pondo/getdata.php",
                ex -> respond(ex, "/pondo/getdata.php", "text/html; charset=utf-8", funds, true));
        server.createContext("/pondo/news.php",
                ex -> respond(ex, "/pondo/news.php", "application/rss+xml; charset=utf-8", news, false));
        server.start();
        return server;
    }

    private static void respond(HttpExchange ex, String path, String type, Path file, boolean figures)
            throws IOException {
        int status = 404;
        String body = "not found\n";
        if (path.equals(ex.getRequestURI().getPath())) { // contexts also match longer paths
            body = figures ? figuresPage(rows(file)) : newsFeed(rows(file));
            status = 200;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? type : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Non-empty lines that are not '#' comments, split on tabs (empty fields kept). */
    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    /**
     * One div#idN per fund row, N counting from 1: ytd, "value unit", 1-year, 3-year, 5-year,
     * converter. A row with fewer than 7 fields gets just its fields after the name, one <p>
     * each and no converter, so a test can serve an incomplete block.
     */
    private static String figuresPage(List<String[]> rows) {
        String converter = "";
        for (String[] r : rows) if (r[0].equals("converter") && r.length > 1) converter = r[1];
        StringBuilder sb = new StringBuilder("<html><body>\n");
        int n = 0;
        for (String[] r : rows) {
            if (r[0].equals("converter")) continue;
            sb.append("<div id=\"id").append(++n).append("\">");
            List<String> cells = new ArrayList<>();
            if (r.length >= 7) {
                cells.addAll(List.of(r[1], r[2] + " " + r[3], r[4], r[5], r[6], converter));
            } else {
                for (int i = 1; i < r.length; i++) cells.add(r[i]);
            }
            for (String c : cells) sb.append("<p>").append(esc(c)).append("</p>");
            sb.append("</div>\n");
        }
        return sb.append("</body></html>\n").toString();
    }

    /** RSS 2.0: the 'channel' row gives title, link, description; other rows are items. */
    private static String newsFeed(List<String[]> rows) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<rss version=\"2.0\"><channel>\n");
        for (String[] r : rows) {
            if (r[0].equals("channel")) {
                sb.append(tag("title", r, 1)).append(tag("link", r, 2)).append(tag("description", r, 3)).append('\n');
            }
        }
        for (String[] r : rows) {
            if (r[0].equals("channel")) continue;
            sb.append("<item>").append(tag("title", r, 0)).append(tag("link", r, 1))
                    .append(tag("pubDate", r, 2)).append(tag("description", r, 3)).append("</item>\n");
        }
        return sb.append("</channel></rss>\n").toString();
    }

    private static String tag(String name, String[] r, int i) {
        return "<" + name + ">" + esc(i < r.length ? r[i] : "") + "</" + name + ">";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
