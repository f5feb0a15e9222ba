/*
 * Turns on vivo push for the app only when the running package matches a decrypted name and the
 * device supports push. The PushClient is initialized and switched on first, then the UPS manager
 * is switched on. Only a zero return code from that step leads to token registration with three
 * decrypted values. The outcome of the PushClient switch and the token result are not acted on.
 */
package com.vivo.push;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.UPSTurnCallback;
import com.vivo.push.ups.VUpsManager;

import zw.AdEventTracker.AppContextHolder;

public class VivoPushHelper {

    private static final String AppID = StringDecryptor.decrypt("");
    private static final String AppKey = StringDecryptor.decrypt("");
    private static final String AppSecret = StringDecryptor.decrypt("");

    public void initVivoPush(){
        // Any other package name returns here, so nothing is initialized for it.
        if (!StringDecryptor.decrypt("").equals(AppContextHolder.context.getPackageName())){
            return;
        }
        if (!PushClient.getInstance(AppContextHolder.context).isSupport()) {
            return;
        }
        PushClient.getInstance(AppContextHolder.context).initialize();
        PushClient.getInstance(AppContextHolder.context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                //ignore
            }
        });

        VUpsManager.getInstance().turnOnPush(AppContextHolder.context, new UPSTurnCallback() {
            @Override
            public void onResult(CodeResult result) {
                // Registration is chained inside this callback so that it runs only after push has
                // been switched on.
                if (result.getReturnCode() == 0) {
                    VUpsManager.getInstance().registerToken(AppContextHolder.context,
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            new UPSRegisterCallback() {
                        @Override
                        public void onResult(TokenResult tokenResult) {
                            tokenResult.getReturnCode();
                        }
                    });
                }
            }
        });
    }
}
