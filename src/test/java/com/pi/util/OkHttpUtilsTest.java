/*
 * Runs OkHttpUtils' get and post helpers against a local HttpServer that echoes each request, and
 * checks that callbacks run on the main looper and that only status 200 succeeds. setUp binds port
 * 0 so the system picks a free port, and url is built from the bound address. Each request is
 * followed by HttpCalls.awaitAll, which waits for OkHttp to go idle and then runs the posted
 * callbacks, so results stay in request order.
 */
package com.pi.util;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private final List<String> results = new ArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws IOException {
        // Echoes the method, content type, log header and body, with the status the query names.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("x-log-apiversion") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // A query such as ?204 sets the status; with no query the status is 200.
            exchange.sendResponseHeaders(query == null ? 200 : Integer.parseInt(query), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // Stops at once, with no delay, freeing the port after each test.
        server.stop(0);
    }

    private OkHttpUtils.HttpCallback record() {
        return new OkHttpUtils.HttpCallback() {
            @Override
            public void onFail(Exception ex) {
                results.add(thread() + "fail " + ex.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                results.add(thread() + s);
            }
        };
    }

    private static String thread() {
        // A callback that runs off the main looper gets this prefix, so the expected list would no
        // longer match.
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "(off the main thread) ";
    }

    @Test
    public void requestsAnswerOnTheMainThreadAndOnly200Succeeds() throws Exception {
        OkHttpUtils http = OkHttpUtils.getInstance();
        http.getForString(url, record());
        HttpCalls.awaitAll();
        http.postForString(url, new JSONObject().put("a", 1), record());
        HttpCalls.awaitAll();
        http.postForRealString(url, "log line", record());
        HttpCalls.awaitAll();
        http.getForString(url + "?204", record());
        HttpCalls.awaitAll();
        http.postForRealString(url + "?500", "log line", record());
        HttpCalls.awaitAll();

        // GET sends no content type and no log header. Both posts go out as application/json, and
        // only the plain-text post adds x-log-apiversion 0.6.0. The 204 and 500 answers both fail
        // with the same message.
        assertEquals(Arrays.asList("GET null null ",
                "POST application/json; charset=utf-8 null {\"a\":1}",
                "POST application/json; charset=utf-8 0.6.0 log line",
                "fail 状态码不为200!",
                "fail 状态码不为200!"), results);
    }
}
