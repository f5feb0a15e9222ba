package com.vivo.push;

import com.vivo.push.util.n;
import com.vivo.push.util.v;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zw.AdEventTracker.AppContextHolder;

/** The push core: sends commands through the pre-forward check, reports results, keeps the tags, the alias and the flags. */
public final class d {

    private static final String TAG = "PushCore";
    private static d k;

    /** The local store. */
    public final v g = v.b();
    /** Tags set for this app. */
    public final Set<String> h = new HashSet<>();
    /** The alias set for this app. */
    public String i;
    /** Verify the signature of received payloads. */
    public boolean f_3;
    /** Disable the push components on an unbind (command 0); keep the push config on a debug reset (2009). */
    public boolean j;

    public static synchronized d a() {
        if (k == null) {
            k = new d();
        }
        return k;
    }

    public final void a(g command) {
        new com.vivo.push.c.t(command).run(AppContextHolder.context);
    }

    public final void a(String requestId, int code) {
        n.d(TAG, "request " + requestId + " result " + code);
    }

    public final void a(List<String> tags) {
        h.addAll(tags);
    }

    public final void b(List<String> tags) {
        h.removeAll(tags);
    }

    public final void d() {
        i = null;
    }
}
