/*
 * Each handler holds one command; run stores the context first and only then calls handleCommand,
 * so subclasses can read the context field inside it.
 */
package com.vivo.push;

import android.content.Context;

/** Base of the command handlers: runs {@link #handleCommand(PushCommand)} on its command with the context it is given. */
public abstract class CommandHandler {

    protected Context context;
    public final PushCommand command;

    public CommandHandler(PushCommand command) {
        this.command = command;
    }

    public final void run(Context context) {
        this.context = context;
        handleCommand(this.command);
    }

    protected abstract void handleCommand(PushCommand command);
}
