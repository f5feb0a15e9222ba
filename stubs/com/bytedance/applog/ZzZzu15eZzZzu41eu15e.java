// Stand-in for the event observer interface of the applog SDK (com.bytedance.applog, not served):
// only the two methods that app.deviceid.EventDispatcher implements and calls.
package com.bytedance.applog;

import org.json.JSONObject;

public interface ZzZzu15eZzZzu41eu15e {
    void ZzZZzęZzZZz૩ę(String category, String tag, String label, long value, long extValue, String extJson);

    void ZzZZzęZzZZz૩ę(String category, JSONObject json);
}
