/*
 * Handles a pass-through message command. It first acks the message id to the push service, then
 * either hands the message to the app's callback or reports why the message was dropped. Push
 * disabled in the client config sends a report with code 1020. Push enabled with a failed
 * signature check sends a report with code 1021. Otherwise a non-null message is posted to
 * onTransmissionMessage on the callback executor. Both reports carry the message id and, when it
 * is known, the app's version name.
 */
package com.vivo.push.c;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.MapCommand;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.AppUtils;

import java.util.HashMap;

public final class PassThroughHandler extends SecureCommand {

    public PassThroughHandler(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        final com.vivo.push.b.PassThroughCommand command = (com.vivo.push.b.PassThroughCommand) pushCommand;
        // The ack goes out before any check, so the service receives it even when the message is
        // later rejected or dropped.
        com.vivo.push.PushCore.getInstance().sendCommand(new com.vivo.push.b.AckCommand(String.valueOf(command.msgId)));
        if (ClientConfigManagerImpl.getInstance(this.context).isEnablePush()) {
            // With signature checking off on PushCore, verification is skipped entirely; otherwise
            // the message JSON must verify against the push service's signing key and its
            // signature.
            if (!com.vivo.push.PushCore.getInstance().signatureCheckEnabled || verifySignature(AppUtils.getPushServiceKey(this.context), command.getMessageJson(), command.signature)) {
                final UnvarnishedMessage message = command.getMessage();
                if (message != null) {
                    int targetType = message.getTargetType();
                    String tragetContent = message.getTragetContent();
                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + targetType + StringDecryptor.decrypt("") + tragetContent);
                    // Delivery happens later on the callback executor rather than on this thread;
                    // message is final so the Runnable can capture it.
                    com.vivo.push.CallbackExecutor.post(new Runnable() {
                        public final void run() {
                            PassThroughHandler.this.callback.onTransmissionMessage(PassThroughHandler.this.context, message);
                        }
                    });
                    return;
                }
                // A verified command whose message is null is only logged, with no report sent to
                // the service.
                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            // Reached only when the signature check fails: the 1021 report names the rejected
            // message by its id.
            MapCommand mapCommand = new MapCommand(1021L);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecryptor.decrypt(""), String.valueOf(command.msgId));
            String versionName = AppUtils.getVersionName(this.context, this.context.getPackageName());
            // A null or empty version name leaves that entry out of the report rather than sending
            // an empty value.
            if (!TextUtils.isEmpty(versionName)) {
                hashMap.put(StringDecryptor.decrypt(""), versionName);
            }
            mapCommand.extras = hashMap;
            com.vivo.push.PushCore.getInstance().sendCommand(mapCommand);
            return;
        }
        PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pushCommand + StringDecryptor.decrypt(""));
        // Push is disabled in the client config, so the message is never delivered; the 1020
        // report is built the same way as the 1021 one.
        MapCommand mapCommand = new MapCommand(1020L);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecryptor.decrypt(""), String.valueOf(command.msgId));
        String versionName = AppUtils.getVersionName(this.context, this.context.getPackageName());
        if (!TextUtils.isEmpty(versionName)) {
            hashMap.put(StringDecryptor.decrypt(""), versionName);
        }
        mapCommand.extras = hashMap;
        com.vivo.push.PushCore.getInstance().sendCommand(mapCommand);
    }
}
