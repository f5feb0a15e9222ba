/*
 * Handles the result of deleting tags or aliases. The success and failure lists arrive in one
 * command, with each entry marked by a prefix. The entries are split into tags and aliases, with
 * the prefix removed. Tags and aliases are then handled separately, each with its own reportResult
 * for the same requestId and its own callback, posted on the callback executor. A command that
 * holds both kinds therefore reports and calls back twice.
 */
package com.vivo.push.c;

import com.vallelia.cleaner.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public final class TagAliasDeleteHandler extends SecureCommand {

    public TagAliasDeleteHandler(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        com.vivo.push.b.StringListCommand command = (com.vivo.push.b.StringListCommand) pushCommand;
        final List<String> successItems = command.successItems;
        List<String> failedItems = command.failedItems;
        final List<String> successTags = new ArrayList<>();
        final List<String> successAliases = new ArrayList<>();
        final List<String> failedTags = new ArrayList<>();
        final List<String> failedAliases = new ArrayList<>();
        final int resultCode = command.resultCode;
        final String requestId = command.requestId;
        // Entries are split into aliases and tags by their prefix
        if (successItems != null) {
            for (String item : successItems) {
                // String.replace removes every occurrence of the prefix, not only the leading one;
                // entries that match neither prefix are silently dropped.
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
                // Successful tags are removed from PushCore's record even when other tags failed.
                com.vivo.push.PushCore.getInstance().removeTags(successTags);
            }
            if (failedTags.size() > 0) {
                // Any failed tag makes the reported result 10000, while onDelTags still receives
                // the command's own resultCode.
                com.vivo.push.PushCore.getInstance().reportResult(command.requestId, 10000);
            } else {
                com.vivo.push.PushCore.getInstance().reportResult(command.requestId, resultCode);
            }
            com.vivo.push.CallbackExecutor.post(new Runnable() {
                public final void run() {
                    TagAliasDeleteHandler.this.callback.onDelTags(TagAliasDeleteHandler.this.context, resultCode, successTags, failedTags, requestId);
                }
            });
        }
        if (successAliases.size() > 0 || failedAliases.size() > 0) {
            if (successAliases.size() > 0) {
                com.vivo.push.PushCore client = com.vivo.push.PushCore.getInstance();
                // PushCore's current alias is cleared only if it is among the deleted ones.
                if (successAliases.contains(client.alias)) {
                    client.clearAlias();
                }
            }
            // Alias reports always use the command's result code, even when some aliases failed.
            com.vivo.push.PushCore.getInstance().reportResult(command.requestId, resultCode);
            com.vivo.push.CallbackExecutor.post(new Runnable() {
                public final void run() {
                    TagAliasDeleteHandler.this.callback.onDelAlias(TagAliasDeleteHandler.this.context, resultCode, successAliases, failedAliases, requestId);
                }
            });
        }
    }
}
