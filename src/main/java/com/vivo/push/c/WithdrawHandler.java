/*
 * Removes a notification shown earlier, identified by its message id. With checking on, the
 * withdraw id as a decimal string must verify against the push service's key. On failure a 1021
 * report goes out and nothing is removed. After removal succeeds, a 1031 report carries the
 * withdrawn id; a miss is only logged at debug level and through appError.
 */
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
        com.vivo.push.b.WithdrawCommand withdrawCommand = (com.vivo.push.b.WithdrawCommand) command;
        if (com.vivo.push.PushCore.getInstance().signatureCheckEnabled) {
            PublicKey publicKey = AppUtils.getPushServiceKey(this.context);
            long withdrawMsgId = withdrawCommand.withdrawMsgId;
            // -1 means no withdraw id, so null is verified instead of the text "-1"; for example,
            // id 42 is verified as "42".
            String data = withdrawMsgId != -1L ? String.valueOf(withdrawMsgId) : null;
            if (!verifySignature(publicKey, data, withdrawCommand.signature)) {
                com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                MapCommand mapCommand = new MapCommand(1021L);
                HashMap<String, String> map = new HashMap<String, String>();
                // The rejection report carries msgId, this command's own id, not the id of the
                // message it tried to withdraw.
                map.put(StringDecryptor.decrypt(""), String.valueOf(withdrawCommand.msgId));
                Context context = this.context;
                String versionName = AppUtils.getVersionName(context, context.getPackageName());
                if (!TextUtils.isEmpty(versionName)) {
                    map.put(StringDecryptor.decrypt(""), versionName);
                }
                mapCommand.extras = map;
                com.vivo.push.PushCore.getInstance().sendCommand(mapCommand);
                return;
            }
        }
        // The boolean from repealNotifyById alone decides between sending the 1031 report and only
        // logging.
        boolean repealed = NotifyAdapterUtil.repealNotifyById(this.context, withdrawCommand.withdrawMsgId);
        com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + withdrawCommand.withdrawMsgId + StringDecryptor.decrypt("") + repealed);
        if (repealed) {
            com.vivo.push.util.PushLogger.appWarn(this.context, StringDecryptor.decrypt("") + withdrawCommand.withdrawMsgId);
            Context context = this.context;
            long withdrawMsgId = withdrawCommand.withdrawMsgId;
            com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + withdrawMsgId + StringDecryptor.decrypt(""));
            MapCommand mapCommand = new MapCommand(1031L);
            HashMap<String, String> map = new HashMap<String, String>();
            // The success report names the withdrawn message rather than this command.
            map.put(StringDecryptor.decrypt(""), String.valueOf(withdrawMsgId));
            String versionName = AppUtils.getVersionName(context, context.getPackageName());
            if (!TextUtils.isEmpty(versionName)) {
                map.put(StringDecryptor.decrypt(""), versionName);
            }
            mapCommand.extras = map;
            com.vivo.push.PushCore.getInstance().sendCommand(mapCommand);
            return;
        }
        com.vivo.push.util.PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + withdrawCommand.withdrawMsgId);
        com.vivo.push.util.PushLogger.appError(this.context, StringDecryptor.decrypt("") + withdrawCommand.withdrawMsgId);
    }
}
