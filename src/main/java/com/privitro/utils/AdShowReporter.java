/*
 * Builds analytics properties for an ad show or ad event, adds a running revenue total kept in
 * `Prefs`, and sends the map both to `record` and to `reyunAdIdShow`. Both public methods share
 * `accumulateRevenue`, whose `synchronized` read-add-write keeps concurrent reports from losing an
 * increment to the stored total.
 */
package com.privitro.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;
import core.Prefs;

import java.util.HashMap;
import java.util.Map;

public class AdShowReporter {
    public static void reportAdShow(String ecpm, String rType, String adUnitId, String adPositionTag
    , @NonNull String positionId, int layer, String cType
    , @Nullable String extraKey, @Nullable String extraValue){
        Map<String, Object> properties = new HashMap<>();
        properties.put(StringDecryptor.decrypt(""), adPositionTag);
        properties.put(StringDecryptor.decrypt(""), adUnitId);
        properties.put(StringDecryptor.decrypt(""), positionId);
        properties.put(StringDecryptor.decrypt(""), layer);
        properties.put(StringDecryptor.decrypt(""), cType);

        // the number after the last separator of the eCPM text is accumulated
        if (!TextUtils.isEmpty(ecpm)){
            // The parse starts one character after the separator, so the separator is treated as a
            // single character. Example: text of the form `<prefix><sep>250` yields 250.
            int lastLineIndex = ecpm.lastIndexOf(StringDecryptor.decrypt(""));
            if (lastLineIndex >= 0){
                // A non-numeric or out-of-range tail is reported through `onThrowable`. The
                // revenue fields are then left out, but the show is still recorded. A missing
                // separator skips the fields without any error.
                try {
                    int ecpmValue = Integer.parseInt(ecpm.substring(lastLineIndex + 1));
                    Long revenue = accumulateRevenue(ecpmValue);
                    properties.put(StringDecryptor.decrypt(""), revenue);
                    properties.put(StringDecryptor.decrypt(""), ecpmValue);
                }catch (Exception e){
                    Analytics.getInstance().onThrowable(new RuntimeException(StringDecryptor.decrypt("")+ecpm
                            +StringDecryptor.decrypt("")+adPositionTag
                    ));
                }
            }
        }

        // The extra pair is added only when both key and value are non-empty. It can overwrite a
        // key set above.
        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)){
            properties.put(extraKey,extraValue);
        }

        Analytics.getInstance().record(StringDecryptor.decrypt(""), properties);
        Analytics.getInstance().reyunAdIdShow(properties);
    }



    /**
     * Takes the eCPM as a number, so no parsing is needed, and it always adds to the stored total.
     */
    public static void reportAdEvent(int ecpm, String adId, @Nullable String extraKey, @Nullable String extraValue){
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Long value = accumulateRevenue(ecpm);
        params.put(StringDecryptor.decrypt(""), value);

        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)){
            params.put(extraKey,extraValue);
        }
        Analytics.getInstance().record(StringDecryptor.decrypt(""), params);
        Analytics.getInstance().reyunAdIdShow(params);
    }

    private synchronized static Long accumulateRevenue(int ecpmValue){
        long old = Prefs.Settings.getLong(StringDecryptor.decrypt(""));
        // Example: a stored 9000 plus an eCPM of 250 gives 9250, scaled to 100 × 9250 / 1000 =
        // 925. Integer division truncates, so a total of 9 gives 0.
        long total = ecpmValue + old;
        Prefs.Settings.setLong(StringDecryptor.decrypt(""),total);
        // the stored running total is reported scaled by 100 / 1000
        long scaled = 100L * total / 1000L;
        // Reaching `Integer.MAX_VALUE` only logs an error. The value is still saved and returned.
        if (scaled >= Integer.MAX_VALUE){
            Analytics.getInstance().onThrowable(
                    new RuntimeException(StringDecryptor.decrypt("") + ecpmValue + StringDecryptor.decrypt("")+old+StringDecryptor.decrypt("")+total+StringDecryptor.decrypt("")+scaled
                    )

                    );
        }
        return scaled;
    }
}
