package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, on this machine (127.0.0.1, PORT): the config points
 * the app here. Each path is one context that answers from the request and the state kept here.
 * - /activation: the ad server's activation report (GET with OAID and channel); each one is
 *   recorded in ACTIVATIONS and answered 200, or 400 when OAID or channel is missing.
 */
public final class StandInServer {

    public static final int PORT = 18080;

    /** The query of each activation received, in order. */
    public static final List<Map<String, String>> ACTIVATIONS = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        stop();
        ACTIVATIONS.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/activation", exchange -> {
            Map<String, String> query = query(exchange);
            if (query.get("OAID") == null || query.get("channel") == null) {
                answer(exchange, 400, "{\"code\":400,\"msg\":\"OAID and channel are required\"}");
                return;
            }
            ACTIVATIONS.add(query);
            answer(exchange, 200, "{\"code\":0,\"msg\":\"activated " + query.get("OAID") + " on "
                    + query.get("channel") + "\"}");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
