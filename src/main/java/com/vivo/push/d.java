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
    /** Verify the signature of received payloads; nothing sets it, so it is off. */
    public boolean f_3;
    /** Read by the pre-forward check: disables the app's push components on command 0, keeps the push config on command 2009; nothing sets it. */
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
