package ixvaVel;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class OOu30078Test {

    @Test
    public void countsAndEvictsTheConnectionsOfOkHttpsPool() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OOu30078 pool = new OOu30078();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectionPool(new ConnectionPool(pool.〇O8())).build();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // The call still holds its connection.
                assertEquals(0, pool.O8〇oO8〇88());
                assertEquals(1, pool.〇o0〇o0());
                assertEquals("ok", response.body().string());
            }
            // Read to the end, the connection waits idle in the pool until evicted.
            assertEquals(1, pool.O8〇oO8〇88());
            assertEquals(1, pool.〇o0〇o0());
            pool.〇Ooo();
            assertEquals(0, pool.〇o0〇o0());
        } finally {
            server.stop(0);
        }
    }
}
