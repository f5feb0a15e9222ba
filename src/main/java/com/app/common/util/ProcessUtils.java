/*
 * Finds the current process's name by matching its pid in the running process list, and tells
 * whether this is the main process, whose name equals the package name.
 */
package com.app.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.vallelia.cleaner.StringDecryptor;

import java.util.Iterator;
import java.util.List;

/**
 * 进程工具类
 *
 */
public class ProcessUtils {
    /**
     * The answer is cached for the life of the process; a race only computes the same value twice.
     */
    private static volatile Boolean mainProcessCache;

    public static boolean isMainProcess(Context context) {
        if (mainProcessCache == null) {
            // A null process name counts as not main.
            mainProcessCache = context.getPackageName().equals(getProcessName(context));
        }
        return mainProcessCache;
    }

    public static String getProcessName(final Context context) {
        final int pid = Process.myPid();
        final ActivityManager manager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        final List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        // No list, or no matching pid, gives null.
        if (runningProcesses == null) {
            return null;
        }
        final Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();
        while (iterator.hasNext()) {
            final ActivityManager.RunningAppProcessInfo proc = iterator.next();
            if (proc.pid == pid) {
                return proc.processName;
            }
        }
        return null;
    }
}
