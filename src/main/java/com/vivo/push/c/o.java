package com.vivo.push.c;

import android.text.TextUtils;
import android.util.Base64;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.PushCore;
import com.vivo.push.CommandHandler;
import com.vivo.push.PushCommand;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.SignatureUtils;

import java.security.PublicKey;

public abstract class o extends CommandHandler {
    protected PushMessageCallback c;

    public final void setCallback(PushMessageCallback pushMessageCallback) {
        this.c = pushMessageCallback;
    }

    protected o(PushCommand pushCommand) {
        super(pushCommand);
    }

    public final boolean a(PublicKey publicKey, String str, String str2) {


        if (!PushCore.getInstance().signatureCheckEnabled) {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return true;
        } else if (publicKey == null) {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        } else if (TextUtils.isEmpty(str)) {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        } else if (!TextUtils.isEmpty(str2)) {

            try {

                PushLogger.debug(StringDecryptor.decrypt(""), str.hashCode() + StringDecryptor.decrypt("") + str2);

                if (SignatureUtils.verify(str.getBytes(StringDecryptor.decrypt("")), publicKey, Base64.decode(str2, 2))) {

                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return true;
                }

                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str);
                PushLogger.appError(this.context, StringDecryptor.decrypt("") + str);
                return false;
            } catch (Exception e) {

                e.printStackTrace();
                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        } else {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
    }
}
