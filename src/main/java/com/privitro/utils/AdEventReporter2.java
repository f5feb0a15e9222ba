package com.privitro.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;
import core.Prefs;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter2 {
    public static void reportAdShow(String requestId, String adId, String adName, String shortId
    , @NonNull String vendorId, int adRevenue, String adType
    , @Nullable String extraKey, @Nullable String extraValue){
        Map<String, Object> properties = new HashMap<>();
        properties.put(StringDecryptor.decrypt(""), shortId);
        properties.put(StringDecryptor.decrypt(""), adName);
        properties.put(StringDecryptor.decrypt(""), vendorId);
        properties.put(StringDecryptor.decrypt(""), adRevenue);
        properties.put(StringDecryptor.decrypt(""), adType);

        // the number after the last separator of the request id is accumulated
        if (!TextUtils.isEmpty(requestId)){
            int lastLineIndex = requestId.lastIndexOf(StringDecryptor.decrypt(""));
            if (lastLineIndex >= 0){
                try {
                    int reqIndex = Integer.parseInt(requestId.substring(lastLineIndex + 1));
                    Long dollar = accumulateRevenue(reqIndex);
                    properties.put(StringDecryptor.decrypt(""), dollar);
                    properties.put(StringDecryptor.decrypt(""), reqIndex);
                }catch (Exception e){
                    Analytics.getInstance().onThrowable(new RuntimeException(StringDecryptor.decrypt("")+requestId
                            +StringDecryptor.decrypt("")+shortId
                    ));
                }
            }
        }

        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)){
            properties.put(extraKey,extraValue);
        }

        Analytics.getInstance().record(StringDecryptor.decrypt(""), properties);
        Analytics.getInstance().reyunAdIdShow(properties);
    }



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

    private synchronized static Long accumulateRevenue(int reqIndex){
        long old = Prefs.Settings.getLong(StringDecryptor.decrypt(""));
        long total = reqIndex + old;
        Prefs.Settings.setLong(StringDecryptor.decrypt(""),total);
        // the stored running total is reported scaled by 100 / 1000
        long scaled = 100L * total / 1000L;
        if (scaled >= Integer.MAX_VALUE){
            Analytics.getInstance().onThrowable(
                    new RuntimeException(StringDecryptor.decrypt("") + reqIndex + StringDecryptor.decrypt("")+old+StringDecryptor.decrypt("")+total+StringDecryptor.decrypt("")+scaled
                    )

                    );
        }
        return scaled;
    }
}
