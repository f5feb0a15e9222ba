package com.vivo.push.c;

import android.content.SharedPreferences;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.util.n;
import com.vivo.push.util.w;
import com.vivo.push.util.x;

/**
 * Clears the local push preferences store.
 */
public final class f extends o {

    public f(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName());
        x instance = x.b(this.context);
        w store = new w();
        if (store.a(instance.a)) {
            SharedPreferences.Editor editor = store.b.edit();
            if (editor != null) {
                editor.clear();
                com.vivo.push.util.a.a(editor);
            }
            n.d(w.a_4, StringDecryptor.decrypt(""));
            n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
