package com.vivo.push.c;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.util.v;

public final class h extends o {

    public h(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        com.vivo.push.b.l command = (com.vivo.push.b.l) pushCommand;
        int firstValue = command.c;
        int secondValue = command.d;
        v.b().a(StringDecryptor.decrypt(""), firstValue);
        v.b().a(StringDecryptor.decrypt(""), secondValue);
    }
}
