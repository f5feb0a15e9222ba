/*
 * Posts a JSON report over HTTP and reduces the outcome to a boolean.
 */
package app.deviceid;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Sends a report and tells whether the server accepted it.
 */
public final class ReportSender {
    /**
     * Posts body as JSON to url; true when the server answers 200. A failure is logged and gives
     * false.
     */
    public static boolean send(String url, JSONObject body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // The stream is closed before the response code is read, which completes the request
            // body.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts; any other status, such as 204, gives false.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            ErrorLogger.log("", e);
            return false;
        } finally {
            if (conn != null) {
                // Releases the connection on success and on failure alike.
                conn.disconnect();
            }
        }
    }
}
