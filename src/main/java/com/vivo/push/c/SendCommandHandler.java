/*
 * Runs before a command is forwarded to the push service. Some command types get side effects or
 * checks first, and then the command goes to the service package found on the device. The service
 * info is looked up once and used both by the per-type checks and by the final forwarding. App
 * requests that fail a check are reported by their requestId instead of being forwarded. When the
 * service is disabled, a ServiceDisabledCommand is sent in place of the original command.
 */
package com.vivo.push.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.DebugModeCommand;
import com.vivo.push.cache.ClientConfigManagerImpl;

import java.util.List;

/**
 * 命令转发给应用前的预处理与校验
 */
public final class SendCommandHandler extends com.vivo.push.CommandHandler {

    public SendCommandHandler(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand command) {
        Context context = this.context;
        // Without a context nothing can be looked up or sent, so the command is dropped with only
        // a debug log.
        if (context == null) {
            com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
            return;
        }
        if (command == null) {
            com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        int commandType;
        com.vivo.push.model.PushServiceInfo pushService = com.vivo.push.util.PushServiceFinder.getServiceInfo(context);
        switch ((commandType = command.type)) {
            case 0:
                // Type 0 has an effect only when PushCore's j is true; it then disables one
                // service and one activity of this app by class name.
                if (com.vivo.push.PushCore.getInstance().j) {
                    String packageName = this.context.getPackageName();
                    Intent res = new Intent();
                    res.setPackage(packageName);
                    res.setClassName(packageName, StringDecryptor.decrypt(""));
                    // The Intent names an explicit package and class, so the query matches at most
                    // this app's own component; an empty result only logs and skips disabling.
                    List<ResolveInfo> resList = this.context.getPackageManager().queryIntentServices(res, PackageManager.GET_META_DATA);

                    if (resList != null && resList.size() > 0) {
                        PackageManager pm = this.context.getPackageManager();
                        // The enabled state is written only when the component is not already
                        // disabled, so a repeated type-0 command changes nothing; DONT_KILL_APP
                        // keeps the app process alive.
                        if (pm.getComponentEnabledSetting(new ComponentName(this.context, resList.get(0).serviceInfo.name))
                                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            pm.setComponentEnabledSetting(new ComponentName(this.context, resList.get(0).serviceInfo.name),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP);
                        }
                    } else {
                        com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                    // The same lookup and disable step, applied to an activity instead of a
                    // service.
                    Intent intent = new Intent();
                    intent.setPackage(packageName);
                    intent.setClassName(packageName, StringDecryptor.decrypt(""));
                    List<ResolveInfo> activityList = this.context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
                    if (activityList != null && activityList.size() > 0) {
                        PackageManager packageManager = this.context.getPackageManager();
                        if (packageManager.getComponentEnabledSetting(new ComponentName(this.context, activityList.get(0).activityInfo.name))
                                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            packageManager.setComponentEnabledSetting(new ComponentName(this.context, activityList.get(0).activityInfo.name),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP);
                        }
                    } else {
                        com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                }
                break;
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                // A missing or disabled service is reported as 1005, but only break follows. A
                // disabled service therefore also gets the 1004 report below, and a missing one
                // stops at the null check.
                if (pushService == null || pushService.disabled) {
                    com.vivo.push.PushCore.getInstance().reportResult(((com.vivo.push.b.AppRequestCommand) command).requestId, 1005);
                } else {
                    com.vivo.push.b.AppRequestCommand checkedCommand = (com.vivo.push.b.AppRequestCommand) command;
                    // A nonzero result from RequestChecker is reported under the request's id and
                    // ends handling before forwarding; zero lets the request through.
                    int checkResult = com.vivo.push.util.RequestChecker.check(checkedCommand);
                    if (checkResult != 0) {
                        com.vivo.push.PushCore.getInstance().reportResult(checkedCommand.requestId, checkResult);
                        return;
                    }
                }
                break;
            case 2011:
                // Debug logging follows the client config's answer for the mode carried in the
                // DebugModeCommand.
                com.vivo.push.util.PushLogger.setDebug(ClientConfigManagerImpl.getInstance(this.context).isDebug(((DebugModeCommand) command).mode));
                break;
            case 2009:
                com.vivo.push.util.PushLogger.setDebug(ClientConfigManagerImpl.getInstance(this.context).isDebug());
                if (com.vivo.push.util.PushLogger.isDebug()) {
                    // Only when debug logging is now on, the PushCore store and two prefs files
                    // are cleared; the client push state is also cleared unless j is true.
                    com.vivo.push.PushCore.getInstance().store.clear();
                    com.vivo.push.util.PrefsFile prefsFile = new com.vivo.push.util.PrefsFile();
                    prefsFile.open(this.context, StringDecryptor.decrypt(""));
                    prefsFile.clear();

                    com.vivo.push.util.PrefsFile otherPrefsFile = new com.vivo.push.util.PrefsFile();
                    otherPrefsFile.open(this.context, StringDecryptor.decrypt(""));
                    otherPrefsFile.clear();

                    if (!com.vivo.push.PushCore.getInstance().j) {
                        ClientConfigManagerImpl.getInstance(this.context).clearPush();
                    }
                }
                break;
            default:
                break;
        }

        // With no push service there is nowhere to forward, so the command ends here, after any
        // per-type work above.
        if (pushService == null) {
            com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
            return;
        }
        String servicePackage = pushService.packageName;
        if (pushService.disabled) {
            // App requests are reported as 1004 before the command is swapped, because the
            // replacement carries no requestId.
            if (command instanceof com.vivo.push.b.AppRequestCommand) {
                com.vivo.push.PushCore.getInstance().reportResult(((com.vivo.push.b.AppRequestCommand) command).requestId, 1004);
            }
            // The service still receives a command, but only a ServiceDisabledCommand instead of
            // the original.
            command = new com.vivo.push.b.ServiceDisabledCommand();
            com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
        }
        com.vivo.push.a.CommandSender.send(this.context, servicePackage, command);
    }
}
