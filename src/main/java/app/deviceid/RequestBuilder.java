/*
 * Builds the report url from a base url, the event name and optional header fields.
 */
package app.deviceid;

import android.net.Uri;

import com.bytedance.applog.z2Z2zu16ez2Z2zu59cu16e;

import java.util.Iterator;

import org.json.JSONObject;

public final class RequestBuilder {
    /**
     * The report url: the event name and, with withHeader, each header value as a query
     * parameter. The SDK's request type has a single value here.
     */
    public static String build(String eventName, JSONObject header, String url, boolean withHeader,
            z2Z2zu16ez2Z2zu59cu16e type) {
        // Example: a base url U, event "e" and header {"a":1} with withHeader give U?event=e&a=1,
        // because optString turns the value into "1" and Uri.Builder encodes it.
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("event", eventName);
        // When withHeader is false, the header is not read at all.
        if (withHeader) {
            for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.appendQueryParameter(key, header.optString(key));
            }
        }
        return builder.build().toString();
    }
}
