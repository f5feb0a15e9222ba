/*
 * SendCommandHandler forwards to packageName and swaps in a ServiceDisabledCommand when disabled.
 */
package com.vivo.push.model;

/** The push service as installed on the device: its package, and whether it is disabled. */
public final class PushServiceInfo {
    public String packageName;
    public boolean disabled;
}
