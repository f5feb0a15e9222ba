package com.vivo.push.sdk;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.List;

/** Stand-in for the vendor push SDK's message callback, which the app implements (not served by any registry). */
public interface PushMessageCallback {

    void onTransmissionMessage(Context context, UnvarnishedMessage message);

    boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message);

    void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    boolean isAllowNet(Context context);

    void onSetTags(Context context, int code, List<String> tags, List<String> failedTags, String requestId);

    void onDelTags(Context context, int code, List<String> tags, List<String> failedTags, String requestId);

    void onSetAlias(Context context, int code, List<String> aliases, List<String> failedAliases, String requestId);

    void onDelAlias(Context context, int code, List<String> aliases, List<String> failedAliases, String requestId);
}
