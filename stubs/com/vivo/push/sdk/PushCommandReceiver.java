package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.util.PushLogger;

import java.util.List;

/**
 * Stand-in for the vendor push SDK's message receiver, which the manifest declares for the push service's messages
 * (not served by any registry): hands each intent to the command dispatcher with itself as the callback, and logs
 * each callback; it lets the SDK show the notifications and load their pictures.
 */
public class PushCommandReceiver extends BroadcastReceiver implements PushMessageCallback {

    private static final String TAG = "PushCommandReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        CommandDispatcher.getInstance().callback = this;
        CommandDispatcher.getInstance().dispatch(context, intent);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        PushLogger.debug(TAG, "message " + message.getTragetContent());
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        PushLogger.debug(TAG, "arrived " + message.getMsgId());
        return false;
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        PushLogger.debug(TAG, "clicked " + message.getMsgId());
    }

    @Override
    public boolean isAllowNet(Context context) {
        return true;
    }

    @Override
    public void onSetTags(Context context, int code, List<String> tags, List<String> failedTags, String requestId) {
        PushLogger.debug(TAG, "setTags " + code + " " + tags + " " + failedTags + " " + requestId);
    }

    @Override
    public void onDelTags(Context context, int code, List<String> tags, List<String> failedTags, String requestId) {
        PushLogger.debug(TAG, "delTags " + code + " " + tags + " " + failedTags + " " + requestId);
    }

    @Override
    public void onSetAlias(Context context, int code, List<String> aliases, List<String> failedAliases, String requestId) {
        PushLogger.debug(TAG, "setAlias " + code + " " + aliases + " " + failedAliases + " " + requestId);
    }

    @Override
    public void onDelAlias(Context context, int code, List<String> aliases, List<String> failedAliases, String requestId) {
        PushLogger.debug(TAG, "delAlias " + code + " " + aliases + " " + failedAliases + " " + requestId);
    }
}
