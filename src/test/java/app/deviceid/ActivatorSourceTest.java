/*
 * Starts a real HTTP server on a free local port that records each request's query and body and
 * answers with a status the code chooses. It then drives ActivatorSource through an Engine pointed
 * at that server. The checks are that a non-empty DataHolder is sent once, with its values in both
 * the query and the JSON body, that empty data sends no request, and that a 500 leaves the source
 * unreported.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.z2Z2Zu16fz2Z2Zu2a9u16f;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivatorSourceTest {
    private final List<String> requests = new ArrayList<>();
    private int status = 200;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which source() reads back for the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // Each request is saved as its query, a space, then its body, the form the assertions
            // compare.
            requests.add(exchange.getRequestURI().getQuery() + " " + body);
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ActivatorSource source(String... keyValues) {
        DataHolder data = new DataHolder();
        // Arguments come in key and value pairs, so their count must be even.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        String url = "http://localhost:" + server.getAddress().getPort() + "/activate";
        return new ActivatorSource(new Engine(new z2Z2Zu16fz2Z2Zu2a9u16f(url), "launch", data));
    }

    @Test
    public void reportsTheDataHolderOnce() {
        ActivatorSource source = source("device_id", "d1");

        assertTrue(source.shouldReport());
        assertTrue(source.reported);
        assertEquals(1, requests.size());
        assertEquals("event=launch&device_id=d1 {\"device_id\":\"d1\"}", requests.get(0));
    }

    @Test
    public void emptyDataSendsNothingAndRejectionKeepsUnreported() {
        assertFalse(source().shouldReport());
        assertTrue(requests.isEmpty());

        // Changing the status before the second source is built makes the server reject that
        // source's one request.
        status = 500;
        ActivatorSource source = source("device_id", "d1");
        assertFalse(source.shouldReport());
        assertFalse(source.reported);
        assertEquals(1, requests.size());
    }
}
