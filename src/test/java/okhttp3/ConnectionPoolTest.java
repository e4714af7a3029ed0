/*
 * Serves "ok" from a local JDK HttpServer and makes one OkHttp call through a client whose pool
 * wraps the delegate of a separate ConnectionPool. It checks that pool's counts while the response
 * is open, after it is closed and after evictAll.
 */
package okhttp3;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ConnectionPoolTest {

    @Test
    public void countsAndEvictsTheConnectionsOfOkHttpsPool() throws Exception {
        // Port 0 lets the OS pick a free port, read back with getAddress when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            // A known length of 2 lets the client read the body to its end, which leaves the
            // connection reusable and so idle in the pool.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ConnectionPool pool = new ConnectionPool();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectionPool(new ConnectionPool(pool.getDelegate$okhttp())).build();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // The call still holds its connection.
                assertEquals(0, pool.idleConnectionCount());
                assertEquals(1, pool.connectionCount());
                assertEquals("ok", response.body().string());
            }
            // Read to the end, the connection waits idle in the pool until evicted.
            assertEquals(1, pool.idleConnectionCount());
            assertEquals(1, pool.connectionCount());
            pool.evictAll();
            assertEquals(0, pool.connectionCount());
        } finally {
            // A delay of 0 stops the server at once, and the finally block does this even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
