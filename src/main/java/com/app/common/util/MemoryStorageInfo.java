/*
 * Reports RAM and storage figures in bytes. Total RAM is parsed from a text file, while available
 * RAM and a process's private dirty memory come from ActivityManager. Used and total space of the
 * data partition come from StatFs. getMemoryUsedRatio combines total and available RAM into a
 * fraction.
 */
package com.app.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.vallelia.cleaner.StringDecoder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryStorageInfo {

    public static float getMemoryUsedRatio(Context context) {
        long availableMemory = getAvailableMemory(context);
        long total = readTotalMemory();
        // When the total could not be read it is 0, and the float division then gives a non-finite
        // result rather than throwing.
        return ((total - availableMemory) * 1.0f) / total;
    }

    public static long readTotalMemory() {
        long totalMemory;
        String file = StringDecoder.decode("");
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String line = "";
            while (true) {
                String str = bufferedReader.readLine();
                if (str == null) {
                    break;
                } else if (str.contains(StringDecoder.decode(""))) {
                    // Keeps the text after the separator on the last matching line, and with no
                    // match the line stays empty, so parseLong throws NumberFormatException out of
                    // this method.
                    line = str.split(StringDecoder.decode(""))[1].trim();
                }
            }
            bufferedReader.close();
            String[] t = line.split(" ");
            // Example: a remainder of "3891752 kB" gives t[0] = "3891752", so the method returns
            // 3891752 * 1024 bytes.
            totalMemory = Long.parseLong(t[0].trim());
        } catch (IOException e) {
            Log.w(StringDecoder.decode(""), StringDecoder.decode(""), e);
            totalMemory = 0;
        }
        // The value is read in kilobytes.
        return totalMemory * 1024;
    }

    public static long getUsedStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long availableBlocks = statFs.getAvailableBlocksLong();
        // Counts every block not available to apps, so blocks reserved for the system count as
        // used.
        return (statFs.getBlockCountLong() - availableBlocks) * statFs.getBlockSizeLong();
    }

    public static long getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static int getProcessPrivateDirty(Context context, int pid) {
        Debug.MemoryInfo[] mi = ((ActivityManager) context.getSystemService(StringDecoder.decode(""))).getProcessMemoryInfo(new int[]{pid});
        // Only the first entry is read because a single pid is passed, and getTotalPrivateDirty
        // reports kilobytes, hence the multiplication by 1024.
        int memsize = mi[0].getTotalPrivateDirty();
        return memsize * 1024;
    }
}
