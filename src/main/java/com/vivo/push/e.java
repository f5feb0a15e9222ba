package com.vivo.push;

import android.content.Context;

/** Base of the command handlers: runs {@link #a(g)} on its command with the context it is given. */
public abstract class e {

    protected Context a_4;
    public final g b;

    public e(g command) {
        this.b = command;
    }

    public final void run(Context context) {
        this.a_4 = context;
        a(this.b);
    }

    protected abstract void a(g command);
}
