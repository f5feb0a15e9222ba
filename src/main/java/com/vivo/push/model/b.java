package com.vivo.push.model;

/** The push service as installed on the device: its package, and whether it is disabled. */
public final class b {
    public String a;
    public boolean e;
}
