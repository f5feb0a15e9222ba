/*
 * Reads a CPU temperature from the first file in a fixed list whose content parses to a plausible
 * value, and remembers that file in a static field shared by all callers. findTemperature tries
 * the remembered path first, accepting either the raw number or the number divided by 1000. If
 * that fails, it scans the whole list. readTemperatureFile parses the first line of a file and
 * isValidTemperature checks the result against bounds. -1E06 is returned when no file gives an
 * acceptable value.
 */
package com.app.common.util;

import android.util.Log;

import com.vallelia.cleaner.StringDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class CpuTemperatureReader {
    private static final List<String> tempPaths;
    /**
     * Null until some path yields a valid reading, after which each call tries this path before
     * any scan.
     */
    private static String cachedPath = null;

    public static double getTemperature() {
        return findTemperature();
    }

    static {
        tempPaths = Arrays.asList(new String[]{StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")});
    }

    // -1E06 marks a missing or unreadable value.
    public static double findTemperature() {
        double temp;
        if (cachedPath != null) {
            try {
                temp = readTemperatureFile(cachedPath);
            } catch (FileNotFoundException e) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode(""), e);
                temp = -1E06;
            }
            if (isValidTemperature(temp)) {
                return temp;
            }
            // Some sources report the value in thousandths.
            double nt = temp / 1000.0;
            if (isValidTemperature(nt)) {
                return nt;
            }
        } else {
            temp = -1E06;
        }
        // Reached on the first call or when the cached path no longer gives a valid value, and the
        // scan restarts at the first path in the list.
        for (String path : tempPaths) {
            try {
                temp = readTemperatureFile(path);
            } catch (FileNotFoundException e2) {
                continue;
            }
            if (isValidTemperature(temp)) {
                cachedPath = path;
                break;
            }
            // Example: a file holding 45000 fails the bound check, then 45000 / 1000 = 45.0 passes
            // and that path is cached.
            temp /= 1000.0;
            if (isValidTemperature(temp)) {
                cachedPath = path;
                break;
            }
            // Marks this path as failed before the next one is tried.
            temp = -1E06;
        }
        return isValidTemperature(temp) ? temp : -1E06;
    }

    private static double readTemperatureFile(String path) throws FileNotFoundException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1024);
            String line = reader.readLine();
            reader.close();
            return Double.parseDouble(line);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e2) {
            return -1E06;
        }
    }

    private static boolean isValidTemperature(double temp) {
        if (temp == -1E06) {
            return false;
        }
        // Accepted range is -30 to 250 inclusive, and the marker would also fail this lower bound.
        if (temp < -30.0d) {
            return false;
        }
        return !(temp > 250.0d);
    }
}
