package com.vivo.push.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.w;
import com.vivo.push.cache.ClientConfigManagerImpl;

import java.util.List;

/**
 * 命令转发给应用前的预处理与校验
 */
public final class t extends com.vivo.push.e {

    public t(com.vivo.push.g pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void a(com.vivo.push.g command) {
        Context context = this.a_4;
        if (context == null) {
            com.vivo.push.util.n.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
            return;
        }
        if (command == null) {
            com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        int commandType;
        com.vivo.push.model.b clientInfo = com.vivo.push.util.r.a(context);
        switch ((commandType = command.a)) {
            case 0:
                if (com.vivo.push.d.a().j) {
                    String packageName = this.a_4.getPackageName();
                    Intent res = new Intent();
                    res.setPackage(packageName);
                    res.setClassName(packageName, StringDecryptor.decrypt(""));
                    List<ResolveInfo> resList = this.a_4.getPackageManager().queryIntentServices(res, 128);

                    if (resList != null && resList.size() > 0) {
                        PackageManager pm = this.a_4.getPackageManager();
                        if (pm.getComponentEnabledSetting(new ComponentName(this.a_4, resList.get(0).serviceInfo.name))
                                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            pm.setComponentEnabledSetting(new ComponentName(this.a_4, resList.get(0).serviceInfo.name),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP);
                        }
                    } else {
                        com.vivo.push.util.n.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                    Intent intent = new Intent();
                    intent.setPackage(packageName);
                    intent.setClassName(packageName, StringDecryptor.decrypt(""));
                    List<ResolveInfo> activityList = this.a_4.getPackageManager().queryIntentActivities(intent, 128);
                    if (activityList != null && activityList.size() > 0) {
                        PackageManager packageManager = this.a_4.getPackageManager();
                        if (packageManager.getComponentEnabledSetting(new ComponentName(this.a_4, activityList.get(0).activityInfo.name))
                                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            packageManager.setComponentEnabledSetting(new ComponentName(this.a_4, activityList.get(0).activityInfo.name),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP);
                        }
                    } else {
                        com.vivo.push.util.n.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                }
                break;
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                if (clientInfo == null || clientInfo.e) {
                    com.vivo.push.d.a().a(((com.vivo.push.b.c) command).e, 1005);
                } else {
                    com.vivo.push.b.c checkedCommand = (com.vivo.push.b.c) command;
                    int verifyReceipt = com.vivo.push.util.q.a(checkedCommand);
                    if (verifyReceipt != 0) {
                        com.vivo.push.d.a().a(checkedCommand.e, verifyReceipt);
                        return;
                    }
                }
                break;
            case 2011:
                com.vivo.push.util.n.a(ClientConfigManagerImpl.getInstance(this.a_4).isDebug(((w) command).c));
                break;
            case 2009:
                com.vivo.push.util.n.a(ClientConfigManagerImpl.getInstance(this.a_4).isDebug());
                if (com.vivo.push.util.n.a()) {
                    com.vivo.push.d.a().g.a();
                    com.vivo.push.util.a cleanupTask = new com.vivo.push.util.a();
                    cleanupTask.a(this.a_4, StringDecryptor.decrypt(""));
                    cleanupTask.a();

                    com.vivo.push.util.a cleanupTask2 = new com.vivo.push.util.a();
                    cleanupTask2.a(this.a_4, StringDecryptor.decrypt(""));
                    cleanupTask2.a();

                    if (!com.vivo.push.d.a().j) {
                        ClientConfigManagerImpl.getInstance(this.a_4).clearPush();
                    }
                }
                break;
            default:
                break;
        }

        if (clientInfo == null) {
            com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
            return;
        }
        String clientId = clientInfo.a;
        if (clientInfo.e) {
            if (command instanceof com.vivo.push.b.c) {
                com.vivo.push.d.a().a(((com.vivo.push.b.c) command).e, 1004);
            }
            command = new com.vivo.push.b.e();
            com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
        }
        com.vivo.push.a.a.a(this.a_4, clientId, command);
    }
}
