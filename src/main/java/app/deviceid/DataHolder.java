/*
 * Map of report values; toJson wraps the current entries in a new JSONObject on each call.
 */
package app.deviceid;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The collected values, by key, that a worker reports.
 */
public class DataHolder extends HashMap<String, Object> {
    public JSONObject toJson() {
        return new JSONObject(this);
    }
}
