/*
 * Delivers a push command to a package, preferring the push service's messenger and falling back
 * to an Intent. The command's receiver choice picks the bind action and the receiver class. The
 * service package is looked up, and its version code decides whether the messenger is used. When
 * the messenger isn't used or its send fails, the command goes into the Intent's extras and is
 * delivered by starting a service, with a broadcast as the last resort.
 */
package com.vivo.push.a;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;
import com.vivo.push.ServiceMessenger;
import com.vivo.push.PushCommand;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.PushServiceFinder;
import com.vivo.push.util.AppUtils;

import java.util.List;

public final class CommandSender {

    @SuppressLint("NewApi")
    public static void send(Context context, String pkgName, PushCommand pushCommand) {
        String messageIntent;
        String receiverClass;
        if (pushCommand.usesSecondReceiver()) {
            messageIntent = StringDecryptor.decrypt("");
            receiverClass = StringDecryptor.decrypt("");
        } else {
            messageIntent = StringDecryptor.decrypt("");
            receiverClass = StringDecryptor.decrypt("");
        }
        ServiceMessenger messenger = ServiceMessenger.getInstance(context, messageIntent);
        // Looked up on every send and stored on the shared messenger, whose send uses it to target
        // the bind.
        messenger.servicePackage = PushServiceFinder.getServicePackage(messenger.context);
        boolean useMessenger = false;
        if (TextUtils.isEmpty(messenger.servicePackage)) {
            PushLogger.appError(messenger.context, StringDecryptor.decrypt(""));
        } else {
            // A version code of 1260 or higher enables the messenger; 1259, for example, goes
            // straight to the intent path.
            if (AppUtils.getVersionCode(messenger.context, messenger.servicePackage) >= 1260L) {
                useMessenger = true;
            }
            messenger.messengerSupported = useMessenger;
        }
        if (TextUtils.isEmpty(pushCommand.packageName)) {
            // Defaults the command's package to the caller's before either path writes it, so both
            // carry a package.
            pushCommand.packageName = context.getPackageName();
        }
        String unsupport = StringDecryptor.decrypt("");
        // When the calling package equals the fixed name, the messenger is skipped even if the
        // service supports it.
        if (useMessenger && !unsupport.equals(context.getPackageName())) {
            BundleWrapper messengerBundle = new BundleWrapper(pushCommand.packageName, pkgName, new Bundle());
            pushCommand.writeTo(messengerBundle);
            // Returns only on success, which includes a bundle queued while binding; a refused
            // bind or a failed send falls through to the intent.
            if (messenger.send(messengerBundle.bundle)) {
                return;
            }
            PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            PushLogger.appError(context, StringDecryptor.decrypt(""));
        }
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setPackage(pkgName);
        // setClassName makes the intent explicit, aimed at receiverClass inside pkgName.
        intent.setClassName(pkgName, receiverClass);
        BundleWrapper intentBundle = BundleWrapper.fromIntent(intent);
        if (intentBundle == null) {
            PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            // The wrapper holds a new Bundle because this intent has no extras yet, so the written
            // fields reach the intent only through the putExtras below.
            pushCommand.writeTo(intentBundle);
            Bundle bundle = intentBundle.bundle;
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        try {
            // Errors from deliver, including a null context, are logged here and never reach the
            // caller.
            deliver(context, intent);
        } catch (Exception e) {
            PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
    }

    @TargetApi(4)
    public static boolean hasReceiver(Context context, String receiverClz, String packageName) {
        Intent messageReceiver = new Intent(receiverClz);
        messageReceiver.setPackage(packageName);
        try {
            // Flags are passed as given; both an empty result and a lookup error give false.
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(messageReceiver, 576);

            if (receivers == null || receivers.size() <= 0) {
                PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + receiverClz + StringDecryptor.decrypt("") + packageName);
                return false;
            }
            return true;
        } catch (Exception e) {
            PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
    }

    @TargetApi(16)
    public static void deliver(Context context, Intent intent) throws Exception {
        if (context != null) {
            try {
                context.startService(intent);
            } catch (Exception e) {
                // fall back to a broadcast when the service cannot be started
                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                // Clearing the component turns the explicit intent into a broadcast by action,
                // still limited to pkgName by setPackage.
                intent.setComponent(null);
                context.sendBroadcast(intent);
            }
        } else {
            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // A null context sends nothing and throws, which send catches and logs.
            throw new Exception(StringDecryptor.decrypt(""));
        }
    }
}
