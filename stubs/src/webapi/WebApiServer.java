/*
 * Serves fixed JSON for two POST paths: handle reads and logs each request body, then routes it to
 * schedule or news, which both go through data to write one object for each listed ID. A match's
 * time comes from its ISO start instant, shown in the zone posted as timezone, and quote escapes
 * every key and value as it is appended.
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Properties;
import java.util.function.BiConsumer;

/**
 * Stand-in for the app's web API (AppConfig.baseUrl), which can't be had: a JDK-only server on
 * 127.0.0.1 that answers POSTs to the schedule and news endpoints from a data file (see
 * stubs/webapi.properties). Any other request gets 404.
 */
public final class WebApiServer {
    private static final DateTimeFormatter MATCH_TIME =
            DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.US);
    /** Short keys that TeamFragment reads, each the same value as a long one. */
    private static final String[][] SHORT_KEYS = {
            {"ar1", "allrounder1"}, {"ar2", "allrounder2"}, {"bt1", "batsman1"}, {"bt2", "batsman2"},
            {"bt3", "batsman3"}, {"bt4", "batsman4"}, {"bt5", "batsman5"}, {"bw1", "bowler1"},
            {"bw2", "bowler2"}, {"bw3", "bowler3"}, {"wk", "wicketkeeper"}};
    private static final String[] MATCH_KEYS = {"post_title", "team1", "team2", "place",
            "allrounder1", "allrounder2", "allrounder3", "batsman1", "batsman2", "batsman3",
            "batsman4", "batsman5", "bowler1", "bowler2", "bowler3", "bowler4", "bowler5", "captain",
            "vicecaptain", "wicketkeeper", "post_content"};

    private final Properties data = new Properties();

    private WebApiServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
    }

    /** Starts the server on 127.0.0.1 at the given port, with the data read from dataFile. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        WebApiServer api = new WebApiServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        System.out.println("Web API stand-in: " + exchange.getRequestMethod() + " " + path + " " + body);
        String reply = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            if (path.equals("/Webapi/getSceduleDreamLive.php")) {
                reply = schedule(zone(body));
            } else if (path.equals("/Webapi/getNewsDream.php")) {
                reply = news();
            }
        }
        byte[] bytes = (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The zone posted as timezone=<id>; UTC when it is missing, "null" or unknown. */
    private static ZoneId zone(String body) {
        for (String pair : body.split("&")) {
            if (pair.startsWith("timezone=")) {
                try {
                    return ZoneId.of(pair.substring("timezone=".length()));
                } catch (DateTimeException e) {
                    return ZoneOffset.UTC;
                }
            }
        }
        return ZoneOffset.UTC;
    }

    private String schedule(ZoneId zone) {
        return data("matches", (json, id) -> {
            for (String key : MATCH_KEYS) {
                field(json, key, data.getProperty(id + "." + key));
            }
            for (String[] shortKey : SHORT_KEYS) {
                field(json, shortKey[0], data.getProperty(id + "." + shortKey[1]));
            }
            Instant start = Instant.parse(data.getProperty(id + ".start"));
            field(json, "match_time", MATCH_TIME.format(start.atZone(zone)));
        });
    }

    private String news() {
        return data("news", (json, id) -> {
            field(json, "post_title", data.getProperty("news." + id + ".post_title"));
            field(json, "post_content", data.getProperty("news." + id + ".post_content"));
        });
    }

    /**
     * {"data":[...]} with one object for each ID that the data file lists under listKey: its ID,
     * then the fields that the given writer appends.
     */
    private String data(String listKey, BiConsumer<StringBuilder, String> fields) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        String[] ids = data.getProperty(listKey).split(",");
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i].trim();
            json.append(i == 0 ? "{" : ",{");
            quote(json, "ID");
            json.append(':');
            quote(json, id);
            fields.accept(json, id);
            json.append('}');
        }
        return json.append("]}").toString();
    }

    /** Appends ,"key":"value"; a value missing from the data file is written as "". */
    private static void field(StringBuilder json, String key, String value) {
        json.append(',');
        quote(json, key);
        json.append(':');
        quote(json, value == null ? "" : value);
    }

    private static void quote(StringBuilder json, String text) {
        json.append('"');
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        json.append('"');
    }
}
