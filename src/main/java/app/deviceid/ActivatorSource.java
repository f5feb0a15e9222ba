/*
 * A worker named "activator" that runs every 60 minutes on the default event types. When its data
 * holder is non-empty, it builds a request from the holder's JSON and sends it through
 * ReportSender, and it marks itself reported only when that send succeeds.
 */
package app.deviceid;

import org.json.JSONObject;

public class ActivatorSource extends BaseWorker {
    @Override
    public String getName() {
        return "activator";
    }

    @Override
    public long[] getEventTypes() {
        return Intervals.DEFAULT;
    }

    @Override
    public long getInterval() {
        return 60 * 60 * 1000L; //60 minutes
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean shouldReport() {
        DataHolder dataHolder = params.dataHolder;
        // An empty holder skips the send entirely and returns false.
        boolean can = dataHolder.size() != 0;
        if (can) {
            com.bytedance.applog.z2Z2Zu16fz2Z2Zu2a9u16f config = params.getConfig();
            JSONObject obj = dataHolder.toJson();
            // A null JSON body is logged and blocks reporting.
            if (obj != null) {
                can = ReportSender.send(RequestBuilder.build(
                        params.eventName, obj, config.ZzZZZĚZzZZZݙĚ(), true,
                        com.bytedance.applog.z2Z2zu16ez2Z2zu59cu16e.L0), obj);
            } else {
                ErrorLogger.log("U SHALL NOT PASS!", null);
                can = false;
            }
        }
        // Nothing here resets reported, so a skipped or failed send leaves it as it was.
        if (can) {
            reported = true;
        }
        return can;
    }

    public ActivatorSource(Engine params) {
        super(params);
    }
}
