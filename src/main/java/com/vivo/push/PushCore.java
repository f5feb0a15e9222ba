/*
 * A lazily created singleton. It sends each command through a new SendCommandHandler run with the
 * app context from AppContextHolder, logs request results, and keeps the app's tag set and alias
 * in memory only.
 */
package com.vivo.push;

import com.vivo.push.util.PushLogger;
import com.vivo.push.util.AppLocalStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zw.AdEventTracker.AppContextHolder;

/** The push core: sends commands through the pre-forward check, reports results, keeps the tags, the alias and the flags. */
public final class PushCore {

    private static final String TAG = "PushCore";
    private static PushCore instance;

    /** The local store. */
    public final AppLocalStore store = AppLocalStore.getInstance();
    /** Tags set for this app. */
    public final Set<String> tags = new HashSet<>();
    /** The alias set for this app. */
    public String alias;
    /** Verify the signature of received payloads; nothing sets it, so it is off. */
    public boolean signatureCheckEnabled;
    /** Read by the pre-forward check: disables the app's push components on command 0, keeps the push config on command 2009; nothing sets it. */
    public boolean j;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PushCore getInstance() {
        if (instance == null) {
            instance = new PushCore();
        }
        return instance;
    }

    public final void sendCommand(PushCommand command) {
        // A fresh handler is built for every command, so no handler state carries over between
        // sends.
        new com.vivo.push.c.SendCommandHandler(command).run(AppContextHolder.context);
    }

    public final void reportResult(String requestId, int code) {
        PushLogger.debug(TAG, "request " + requestId + " result " + code);
    }

    public final void addTags(List<String> tags) {
        // The HashSet drops duplicate tags, and removing tags that aren't present changes nothing.
        this.tags.addAll(tags);
    }

    public final void removeTags(List<String> tags) {
        this.tags.removeAll(tags);
    }

    public final void clearAlias() {
        alias = null;
    }
}
