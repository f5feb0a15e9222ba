/*
 * Wipes every entry in the local preferences store when run. It logs the package, then opens a
 * LocalStore against the context held by ContextHolder. Only if opening succeeds does it clear all
 * entries and apply the change through PrefsFile.apply.
 */
package com.vivo.push.c;

import android.content.SharedPreferences;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.LocalStore;
import com.vivo.push.util.ContextHolder;

/**
 * Clears the local push preferences store.
 */
public final class ClearStoreHandler extends SecureCommand {

    public ClearStoreHandler(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName());
        ContextHolder instance = ContextHolder.getInstance(this.context);
        LocalStore store = new LocalStore();
        // A failed open skips the clearing and both log lines below.
        if (store.open(instance.context)) {
            SharedPreferences.Editor editor = store.prefs.edit();
            // A null editor skips the clearing, but the two log lines after it are still written.
            if (editor != null) {
                editor.clear();
                com.vivo.push.util.PrefsFile.apply(editor);
            }
            PushLogger.debug(LocalStore.TAG, StringDecryptor.decrypt(""));
            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
