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
        List<String> list = stringListCommand.successItems;
        List<String> list2 = stringListCommand.failedItems;

        final List arrayList = new ArrayList<>();
        final List arrayList2 = new ArrayList<>();
        final List arrayList3 = new ArrayList<>();
        final List arrayList4 = new ArrayList<>();

        final int i = stringListCommand.resultCode;

        final String str = stringListCommand.requestId;

        if (list != null) {


            for (String str2 : list) {

                if (str2.startsWith(StringDecryptor.decrypt(""))) {

                    arrayList2.add(str2.replace(StringDecryptor.decrypt(""), ""));
                } else if (str2.startsWith(StringDecryptor.decrypt(""))) {

                    arrayList.add(str2.replace(StringDecryptor.decrypt(""), ""));
                }
            }
        }

        if (list2 != null) {


            for (String str3 : list2) {

                if (str3.startsWith(StringDecryptor.decrypt(""))) {

                    arrayList4.add(str3.replace(StringDecryptor.decrypt(""), ""));
                } else if (str3.startsWith(StringDecryptor.decrypt(""))) {

                    arrayList3.add(str3.replace(StringDecryptor.decrypt(""), ""));
                }
            }
        }

        if (arrayList.size() > 0 || arrayList3.size() > 0) {

            if (arrayList.size() > 0) {

                PushCore.getInstance().addTags(arrayList);
            }

            PushCore.getInstance().reportResult(stringListCommand.requestId, arrayList3.size() > 0 ? 10000 : i);
            CallbackExecutor.post(new Runnable() {
                @Override
                public final void run() {

                    TagAliasCommand.this.callback.onSetTags(TagAliasCommand.this.context, i, arrayList, arrayList3, str);
                }
            });
        }

        if (arrayList2.size() > 0 || arrayList4.size() > 0) {

            if (arrayList2.size() > 0) {

                PushCore pushClient = PushCore.getInstance();
                pushClient.alias = (String) arrayList2.get(0);

                pushClient.store.putString(StringDecryptor.decrypt(""), pushClient.alias);
            }

            PushCore.getInstance().reportResult(stringListCommand.requestId, i);
            CallbackExecutor.post(new Runnable() {
                @Override
                public final void run() {

                    TagAliasCommand.this.callback.onSetAlias(TagAliasCommand.this.context, i, arrayList2, arrayList4, str);
                }
            });
        }
    }
}
