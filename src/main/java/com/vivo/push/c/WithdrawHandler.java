package com.vivo.push.c;

import android.content.Context;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.MapCommand;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.AppUtils;

import java.security.PublicKey;
import java.util.HashMap;

//撤回通知栏消息，开启校验时先验证签名
public final class WithdrawHandler extends SecureCommand
{
    public WithdrawHandler(com.vivo.push.PushCommand command)
    {
        super(command);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand command)
    {
        com.vivo.push.b.WithdrawCommand delayedCommand = (com.vivo.push.b.WithdrawCommand) command;
        if (com.vivo.push.PushCore.getInstance().signatureCheckEnabled) {
            PublicKey publicKey = AppUtils.getPushServiceKey(this.context);
            long expireTime = delayedCommand.withdrawMsgId;
            String data = expireTime != -1L ? String.valueOf(expireTime) : null;
            if (!verifySignature(publicKey, data, delayedCommand.signature)) {
                com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                MapCommand mapCommand = new MapCommand(1021L);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecryptor.decrypt(""), String.valueOf(delayedCommand.msgId));
                Context context = this.context;
                String appKey = AppUtils.getVersionName(context, context.getPackageName());
                if (!TextUtils.isEmpty(appKey)) {
                    map.put(StringDecryptor.decrypt(""), appKey);
                }
                mapCommand.extras = map;
                com.vivo.push.PushCore.getInstance().sendCommand(mapCommand);
                return;
            }
        }
        boolean repealed = NotifyAdapterUtil.repealNotifyById(this.context, delayedCommand.withdrawMsgId);
        com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + delayedCommand.withdrawMsgId + StringDecryptor.decrypt("") + repealed);
        if (repealed) {
            com.vivo.push.util.PushLogger.appWarn(this.context, StringDecryptor.decrypt("") + delayedCommand.withdrawMsgId);
            Context context2 = this.context;
            long expireTime2 = delayedCommand.withdrawMsgId;
            com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + expireTime2 + StringDecryptor.decrypt(""));
            MapCommand mapCommand2 = new MapCommand(1031L);
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put(StringDecryptor.decrypt(""), String.valueOf(expireTime2));
            String appKey2 = AppUtils.getVersionName(context2, context2.getPackageName());
            if (!TextUtils.isEmpty(appKey2)) {
                map2.put(StringDecryptor.decrypt(""), appKey2);
            }
            mapCommand2.extras = map2;
            com.vivo.push.PushCore.getInstance().sendCommand(mapCommand2);
            return;
        }
        com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + delayedCommand.withdrawMsgId);
        com.vivo.push.util.PushLogger.appError(this.context, StringDecryptor.decrypt("") + delayedCommand.withdrawMsgId);
    }
}
