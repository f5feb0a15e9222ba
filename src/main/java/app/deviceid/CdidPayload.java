/*
 * Report part that adds the client device id under "cdid"; it is marked required and not
 * repeatable, and it reads the id from the SDK context's preferences, creating the id on first
 * use.
 */
package app.deviceid;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdidPayload extends JsonPayload {
    public final SdkContext sdkContext;

    public CdidPayload(SdkContext sdkContext) {
        super(true, false);
        this.sdkContext = sdkContext;
    }

    @Override
    public boolean packPayload(JSONObject out) throws JSONException {
        String cdid = CdidHelper.getCdid(this.sdkContext.config);
        if (TextUtils.isEmpty(cdid)) {
            return false;
        }
        out.put("cdid", cdid);
        return true;
    }
}
