/*
 * Shared test helpers. serve starts a loopback HTTP server for one endpoint, and record and data
 * build JSON replies in the shape the screens read. idleUntil runs the main looper until an
 * asynchronous load settles. Each request overwrites posted, so a test reads it only after its
 * load has finished. A test must stop the returned server itself.
 */
package com.quatenor.dream11teamprediction;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** A small HTTP server on 127.0.0.1 for the app's endpoints, and idling while a load runs. */
final class TestApi {
    /** Every key that the match list, the team and the announcement read, but ID and post_content. */
    private static final String[] RECORD_KEYS = {"post_title", "team1", "team2", "match_time", "place",
            "allrounder1", "allrounder2", "allrounder3", "batsman1", "batsman2", "batsman3", "batsman4",
            "batsman5", "bowler1", "bowler2", "bowler3", "bowler4", "bowler5", "captain", "vicecaptain",
            "wicketkeeper", "ar1", "ar2", "bt1", "bt2", "bt3", "bt4", "bt5", "bw1", "bw2", "bw3", "wk"};

    /** The body of the last request, e.g. "timezone=Asia/Kolkata". */
    static volatile String posted;

    private TestApi() {
    }

    /**
     * Answers each endpoint (e.g. "getNewsDream.php") with its reply, and points AppConfig.baseUrl
     * at it. The choreographer is paused so that the loading dialog's animation lets idling end.
     */
    static HttpServer serve(final String endpoint, final String reply) throws IOException {
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the system pick a free port, which is read back below for the base URL, so
        // tests never clash over a fixed port. A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is handled; a request for any other endpoint gets the server's default
        // 404.
        server.createContext("/Webapi/" + endpoint, exchange -> {
            // The whole request body is read before replying, and each request overwrites posted,
            // so only the last one is kept.
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count and not the char count, because UTF-8 text can
            // take more bytes than chars.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // baseUrl plus the endpoint name gives exactly the context path registered above.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Webapi/";
        return server;
    }

    /** A record whose every value is id-key, e.g. "7-team1", with the given post_content. */
    static JSONObject record(String id, String postContent) throws JSONException {
        JSONObject record = new JSONObject().put("ID", id).put("post_content", postContent);
        for (String key : RECORD_KEYS) {
            // For example, record("7", ...) gives team1 = "7-team1", so any value shown on screen
            // names its record and key.
            record.put(key, id + "-" + key);
        }
        return record;
    }

    static String data(JSONObject... records) throws JSONException {
        // Wraps the records as {"data":[...]}; with no arguments this gives {"data":[]}, the empty
        // reply.
        return new JSONObject().put("data", new JSONArray(Arrays.asList(records))).toString();
    }

    /** Idles the main looper in bounded steps until done holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each step is 50 ms of looper time plus a 10 ms real sleep, which gives the HTTP request
        // on its own thread real time to finish. done is checked before each step, so no idling
        // happens if it already holds.
        for (int step = 0; step < 200 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checked once more so that a load that never settles fails here, not in a later
        // assertion.
        assertTrue(done.getAsBoolean());
    }
}
