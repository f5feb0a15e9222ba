/*
 * Enables, disables or resets this app's own push service and push receiver in the PackageManager,
 * following the two states a ComponentStateCommand carries. Services are resolved by an intent
 * action limited to the app's own package. Receivers come through queryReceivers, which tries a
 * second action when the first finds nothing. Only the first match is changed, only when its
 * current setting differs from the wanted one, and with DONT_KILL_APP so the app process keeps
 * running. The command is ignored when this app is itself the push service package, and disabling
 * the receiver also clears the dispatcher's callback.
 */
package com.vivo.push.c;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.ComponentStateCommand;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.PushServiceFinder;

import java.util.List;

public final class ComponentStateHandler extends com.vivo.push.CommandHandler {
    public ComponentStateHandler(com.vivo.push.PushCommand command) {
        super(command);
    }

    /**
     * Returns true only when the first matching service was not already enabled and this call
     * switched it on. It returns false when the service was already enabled or when nothing
     * matched.
     */
    public static boolean enableService(Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setPackage(context.getPackageName());
        // setPackage limits the query to this package, so only this app's components can match.
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 576);
        if (list != null && list.size() > 0) {
            PackageManager packageManager = context.getPackageManager();
            // Only the first resolved service is touched; any further matches are left as they
            // are.
            ComponentName componentName = new ComponentName(context, (list.get(0)).serviceInfo.name);
            if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                // DONT_KILL_APP keeps the running process alive while the component state changes.
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return true;
            }
            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        // When nothing matches, nothing changes and an error is logged.
        PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return false;
    }

    @TargetApi(4)
    public static boolean disableService(Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 576);
        if (list != null && list.size() > 0) {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, (list.get(0)).serviceInfo.name);
            if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return true;
            }
            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return false;
    }

    /**
     * Returns this package's receivers for the first action, falling back to the second action, or
     * null when both queries throw or find nothing.
     */
    private static List<ResolveInfo> queryReceivers(Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setPackage(context.getPackageName());

        List<ResolveInfo> receiverInfos = null;

        try {
            // Any exception from the query is swallowed and leaves receiverInfos null, which
            // triggers the fallback below.
            receiverInfos = context.getPackageManager().queryBroadcastReceivers(intent, 576);
        } catch (Exception ignored) {
        }
        // Fall back to the second action when the first one resolves nothing
        if (receiverInfos == null || receiverInfos.size() <= 0) {
            Intent intent2 = new Intent(StringDecryptor.decrypt(""));
            intent2.setPackage(context.getPackageName());

            try {
                receiverInfos = context.getPackageManager().queryBroadcastReceivers(intent2, 576);
            } catch (Exception ignored) {
            }
        }

        // May be null or empty, so every caller checks both before reading the first entry.
        return receiverInfos;
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand command) {
        // When this app is the push service package itself, its own components are never toggled.
        String servicePackage = PushServiceFinder.getServicePackage(this.context);
        if (this.context.getPackageName().equals(servicePackage)) {
            return;
        }
        // The cast assumes a ComponentStateCommand; any other command type throws
        // ClassCastException here.
        ComponentStateCommand stateCommand = (ComponentStateCommand) command;
        // Component states: 0 = default, 1 = enabled, 2 = disabled
        int serviceState = stateCommand.serviceState;
        int receiverState = stateCommand.receiverState;
        PushLogger.debug(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(serviceState).append(StringDecryptor.decrypt("")).append(receiverState).toString());
        // Values outside 0 to 2, such as the -1 of an unset field, change no service.
        if (serviceState == 2) {
            disableService(this.context);
        } else if (serviceState == 1) {
            enableService(this.context);
        } else if (serviceState == 0) {
            // Takes the same steps as enableService and disableService, but moves toward the
            // default state and returns nothing.
            Context context = this.context;
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 576);
            if (list != null && list.size() > 0) {
                PackageManager packageManager = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, (list.get(0)).serviceInfo.name);
                if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                    packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            } else {
                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        // Receiver handling runs after the service branch. For example, serviceState 1 with
        // receiverState 2 first enables the service, then disables the receiver.
        if (receiverState == 2) {
            Context context = this.context;
            List<ResolveInfo> list = queryReceivers(context);
            if (list == null || list.size() <= 0) {
                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                // A receiver is named through activityInfo rather than serviceInfo; an empty name
                // is logged and left alone.
                String receiverName = (list.get(0)).activityInfo.name;
                if (TextUtils.isEmpty(receiverName)) {
                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context, receiverName);
                    if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } else {
                        PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            }
            // The callback is cleared after any attempt to disable, even when no receiver was
            // found or its name was empty.
            com.vivo.push.sdk.CommandDispatcher.getInstance().callback = null;
            return;
        }
        // Enabling the receiver leaves the dispatcher's callback as it is, unlike disabling.
        if (receiverState == 1) {
            Context context = this.context;
            List<ResolveInfo> list = queryReceivers(context);
            if (list == null || list.size() <= 0) {
                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                String receiverName = (list.get(0)).activityInfo.name;
                if (TextUtils.isEmpty(receiverName)) {
                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return;
                }
                PackageManager packageManager = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, receiverName);
                if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return;
                }
                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return;
        }
        // Resets the first receiver to COMPONENT_ENABLED_STATE_DEFAULT, the setting declared in
        // its manifest, when its current setting differs.
        if (receiverState == 0) {
            Context context = this.context;
            List<ResolveInfo> list = queryReceivers(context);
            if (list == null || list.size() <= 0) {
                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            String receiverName = (list.get(0)).activityInfo.name;
            if (TextUtils.isEmpty(receiverName)) {
                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, receiverName);
            if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
