/*
 * Handles the result of a tag or alias request. It sorts the command's success and failure items
 * into tags and aliases by string prefix, records successful tags and the first successful alias
 * in the push core, reports a result for each kind, and posts onSetTags or onSetAlias to the
 * callback executor. Each kind is handled only if it has at least one item, so one command can
 * trigger both callbacks or neither.
 */
package com.vivo.push.command;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.StringListCommand;
import com.vivo.push.c.SecureCommand;
import com.vivo.push.PushCore;
import com.vivo.push.CallbackExecutor;
import com.vivo.push.PushCommand;

import java.util.ArrayList;
import java.util.List;

public final class TagAliasCommand extends SecureCommand {
    public TagAliasCommand(PushCommand pushCommand) {
        super(pushCommand);
    }


    @Override
    protected final void handleCommand(PushCommand pushCommand) {

        StringListCommand stringListCommand = (StringListCommand) pushCommand;
        List<String> successItems = stringListCommand.successItems;
        List<String> failedItems = stringListCommand.failedItems;

        final List successTags = new ArrayList<>();
        final List successAliases = new ArrayList<>();
        final List failedTags = new ArrayList<>();
        final List failedAliases = new ArrayList<>();

        final int resultCode = stringListCommand.resultCode;

        final String requestId = stringListCommand.requestId;

        if (successItems != null) {


            // Items matching neither prefix are dropped. String.replace removes every occurrence
            // of the prefix text, not only the leading one.
            for (String item : successItems) {

                if (item.startsWith(StringDecryptor.decrypt(""))) {

                    successAliases.add(item.replace(StringDecryptor.decrypt(""), ""));
                } else if (item.startsWith(StringDecryptor.decrypt(""))) {

                    successTags.add(item.replace(StringDecryptor.decrypt(""), ""));
                }
            }
        }

        if (failedItems != null) {


            for (String item : failedItems) {

                if (item.startsWith(StringDecryptor.decrypt(""))) {

                    failedAliases.add(item.replace(StringDecryptor.decrypt(""), ""));
                } else if (item.startsWith(StringDecryptor.decrypt(""))) {

                    failedTags.add(item.replace(StringDecryptor.decrypt(""), ""));
                }
            }
        }

        if (successTags.size() > 0 || failedTags.size() > 0) {

            if (successTags.size() > 0) {

                PushCore.getInstance().addTags(successTags);
            }

            // Any failed tag makes the reported code 10000 in place of resultCode, while the
            // callback still receives the original resultCode.
            PushCore.getInstance().reportResult(stringListCommand.requestId, failedTags.size() > 0 ? 10000 : resultCode);
            CallbackExecutor.post(new Runnable() {
                @Override
                public final void run() {

                    TagAliasCommand.this.callback.onSetTags(TagAliasCommand.this.context, resultCode, successTags, failedTags, requestId);
                }
            });
        }

        if (successAliases.size() > 0 || failedAliases.size() > 0) {

            if (successAliases.size() > 0) {

                PushCore pushClient = PushCore.getInstance();
                // Only the first successful alias is kept, both in memory and persisted in the
                // store; any later ones reach the callback only.
                pushClient.alias = (String) successAliases.get(0);

                pushClient.store.putString(StringDecryptor.decrypt(""), pushClient.alias);
            }

            PushCore.getInstance().reportResult(stringListCommand.requestId, resultCode);
            CallbackExecutor.post(new Runnable() {
                @Override
                public final void run() {

                    TagAliasCommand.this.callback.onSetAlias(TagAliasCommand.this.context, resultCode, successAliases, failedAliases, requestId);
                }
            });
        }
    }
}
