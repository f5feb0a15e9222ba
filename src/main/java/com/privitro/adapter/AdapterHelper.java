/*
 * Static holder of the last container reference. Because the reference is weak, this holder keeps
 * no view alive on its own.
 */
package com.privitro.adapter;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Holds, weakly, the container a bidding GroMore ad was last shown in.
 */
public final class AdapterHelper {
    private static WeakReference<ViewGroup> containerRef;

    /**
     * Replaces any earlier reference.
     */
    public static void setContainerRef(WeakReference<ViewGroup> ref) {
        containerRef = ref;
    }
}
