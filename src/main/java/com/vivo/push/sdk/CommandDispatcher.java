/*
 * The dispatcher is a single shared instance. dispatch reads the command type from an Intent extra
 * and builds a new handler around an empty command of that type. It then fills the command from
 * the Intent and runs the handler. A fresh handler and command per Intent means no command state
 * carries over between dispatches. An unknown type, including a missing extra that is read as -1,
 * is logged and dropped.
 */
package com.vivo.push.sdk;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.command.NotifyClickCommand;
import com.vivo.push.command.TagAliasCommand;
import com.vivo.push.CommandHandler;
import com.vivo.push.PushCommand;
import com.vivo.push.util.PushLogger;

/** Receives the push service's commands: reads each Intent into its command and runs the command's handler with the app's callback. */
public final class CommandDispatcher {

    private static final CommandDispatcher instance = new CommandDispatcher();

    /** The app's message callback, dropped when its receiver is disabled. */
    public PushMessageCallback callback;

    public static CommandDispatcher getInstance() {
        return instance;
    }

    public final void dispatch(Context context, Intent intent) {
        CommandHandler handler = createHandler(intent.getIntExtra(PushCommand.TYPE, -1));
        if (handler == null) {
            PushLogger.error("PushDispatch", "no handler for " + intent);
            return;
        }
        // The command must be filled before run, because handlers cast it and read its fields
        // inside handleCommand.
        handler.command.readFrom(intent);
        if (handler instanceof com.vivo.push.c.SecureCommand) {
            ((com.vivo.push.c.SecureCommand) handler).setCallback(this.callback);
        }
        handler.run(context);
    }

    /** The handler, with an empty command, for a command type. */
    private static CommandHandler createHandler(int type) {
        switch (type) {
            case 3:
                return new com.vivo.push.c.PassThroughHandler(new com.vivo.push.b.PassThroughCommand());
            case 4:
                return new com.vivo.push.c.NotificationHandler(new com.vivo.push.b.NotificationCommand());
            case 5:
                return new NotifyClickCommand(new com.vivo.push.b.UpsNotificationCommand());
            case 9:
                return new com.vivo.push.c.ClearStoreHandler(new com.vivo.push.b.ClearStoreCommand());
            case 10:
                // Types 10 and 11 share StringListCommand, each built with its own type number.
                return new TagAliasCommand(new com.vivo.push.b.StringListCommand(10));
            case 11:
                return new com.vivo.push.c.TagAliasDeleteHandler(new com.vivo.push.b.StringListCommand(11));
            case 12:
                return new com.vivo.push.c.ComponentStateHandler(new com.vivo.push.b.ComponentStateCommand());
            case 20:
                return new com.vivo.push.c.WithdrawHandler(new com.vivo.push.b.WithdrawCommand());
            case 2016:
                return new com.vivo.push.c.SettingsHandler(new com.vivo.push.b.SettingsCommand());
            default:
                return null;
        }
    }
}
