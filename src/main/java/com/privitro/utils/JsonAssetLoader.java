/*
 * Reads an asset file into one string through ResourceProvider and parses JSON text into a map
 * with Gson. Text returned by readAssetText can be passed to parseJsonMap.
 */
package com.privitro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallelia.cleaner.StringDecryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import zw.Logging;
import zw.ResourceProvider;

public class JsonAssetLoader {

    private static final String TAG = StringDecryptor.decrypt("");

    public static String readAssetText(Context context, String assetFileName) {
        StringBuilder content = new StringBuilder();
        InputStream inputStream = ResourceProvider.Assets.from(context).open(assetFileName);
        try {
            // A null stream leaves the builder empty, so the method returns "" instead of
            // throwing.
            if (inputStream != null) {
                String line;
                // No charset is passed, so the platform default charset decodes the bytes.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // Lines are joined without separators, so "{\n\"a\":1}" becomes "{\"a\":1}".
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
            }
        } catch (Exception e) {
            // a failed read keeps whatever was read so far
        } finally {
            // Only the underlying stream is closed, and that also releases the reader chain over
            // it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e2);
                }
            }
        }
        Logging.Reporter.warn(TAG, "");
        return content.toString();
    }

    public static Map<String, ?> parseJsonMap(String json) {
        // Null or empty text returns null before Gson runs. Whitespace-only text is not caught
        // here.
        if (TextUtils.equals(null, json) || TextUtils.equals("", json)) {
            return null;
        }
        // The anonymous TypeToken keeps the HashMap type at runtime so Gson builds a map. Under
        // Gson's default handling, numbers arrive as Double.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, ?>>() {
        }.getType());
    }
}
