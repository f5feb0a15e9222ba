/*
 * Builds a one-element JSON array holding an object with two string fields, where removeEntry
 * selects the second field's value, and returns its text. Any exception is printed and turns the
 * result into an empty string.
 */
package com.privitro.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vallelia.cleaner.StringDecryptor;

import zw.runtime.ArgumentChecks;

public final class JsonReporter {

    public static final String buildJson(boolean removeEntry) {
        try {
            JSONObject entryJson = new JSONObject();
            entryJson.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            entryJson.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(removeEntry ? "" : ""));
            JSONArray dataArray = new JSONArray();
            dataArray.put(entryJson);
            String dataStr = dataArray.toString();
            // The array's text is passed through the null check before it is returned.
            ArgumentChecks.checkNotNull(dataStr, StringDecryptor.decrypt(""));
            return dataStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
