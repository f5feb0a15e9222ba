/*
 * Base of report parts; each part flags whether the report needs it and whether it may appear more
 * than once, and writes itself into a shared JSON object.
 */
package app.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of the report that packs its own values into a JSON object.
 */
public abstract class JsonPayload {
    public final boolean required;
    public final boolean repeatable;

    public JsonPayload(boolean required, boolean repeatable) {
        this.required = required;
        this.repeatable = repeatable;
    }

    /** Puts the values into out; false when there is none to put. */
    public abstract boolean packPayload(JSONObject out) throws JSONException;
}
