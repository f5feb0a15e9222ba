/*
 * Stores the c and d values of a settings command in the app local store, each under its own key
 * and through its own applied edit.
 */
package com.vivo.push.c;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.util.AppLocalStore;

public final class SettingsHandler extends SecureCommand {

    public SettingsHandler(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        com.vivo.push.b.SettingsCommand command = (com.vivo.push.b.SettingsCommand) pushCommand;
        int firstValue = command.c;
        int secondValue = command.d;
        AppLocalStore.getInstance().putInt(StringDecryptor.decrypt(""), firstValue);
        AppLocalStore.getInstance().putInt(StringDecryptor.decrypt(""), secondValue);
    }
}
