/*
 * Holds the app callback that subclasses call after handling a command, and offers a signature
 * check over string data. verifySignature tests its inputs in a fixed order. When the core's
 * signature-check switch is off, it accepts at once. Otherwise a missing key, empty data or an
 * empty signature each reject. Only then is the Base64 signature decoded and verified against the
 * data's bytes.
 */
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

public abstract class SecureCommand extends CommandHandler {
    /**
     * Null until setCallback is called, so subclasses must be ready for it to be absent.
     */
    protected PushMessageCallback callback;

    public final void setCallback(PushMessageCallback pushMessageCallback) {
        this.callback = pushMessageCallback;
    }

    protected SecureCommand(PushCommand pushCommand) {
        super(pushCommand);
    }

    /**
     * Returns true only when checking is switched off or SignatureUtils.verify accepts. Any
     * exception from encoding, decoding or verifying, such as malformed Base64, is caught and
     * yields false.
     */
    public final boolean verifySignature(PublicKey publicKey, String data, String signature) {


        if (!PushCore.getInstance().signatureCheckEnabled) {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return true;
        } else if (publicKey == null) {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        } else if (TextUtils.isEmpty(data)) {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        } else if (!TextUtils.isEmpty(signature)) {

            try {

                PushLogger.debug(StringDecryptor.decrypt(""), data.hashCode() + StringDecryptor.decrypt("") + signature);

                if (SignatureUtils.verify(data.getBytes(StringDecryptor.decrypt("")), publicKey, Base64.decode(signature, Base64.NO_WRAP))) {

                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return true;
                }

                PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + data);
                // A rejected signature is also reported through appError together with the data,
                // in addition to the debug log.
                PushLogger.appError(this.context, StringDecryptor.decrypt("") + data);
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
