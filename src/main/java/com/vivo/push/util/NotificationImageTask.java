/*
 * Loads a notification's images off the main thread and then posts the notification.
 * doInBackground turns each URL given to execute into a Bitmap or null. onPostExecute then runs on
 * the main thread, passes that list with the item and message id to
 * NotifyAdapterUtil.pushNotification, and reports its boolean result to the callback.
 */
package com.vivo.push.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.push.model.InsideNotificationItem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Downloads a notification's icon and picture (when the app allows the network), then shows it and tells the callback. */
public final class NotificationImageTask extends AsyncTask<String, Void, List<Bitmap>> {

    private final Context context;
    private final InsideNotificationItem item;
    private final long msgId;
    private final boolean allowNet;
    private final com.vivo.push.c.NotificationHandler.ShowCallback callback;

    public NotificationImageTask(Context context, InsideNotificationItem item, long msgId, boolean allowNet, com.vivo.push.c.NotificationHandler.ShowCallback callback) {
        this.context = context;
        this.item = item;
        this.msgId = msgId;
        this.allowNet = allowNet;
        this.callback = callback;
    }

    /**
     * The list always has one entry per URL, in the same order, so entries match URLs by index. A
     * null entry means the network was not allowed, the URL was empty, or the download or decoding
     * failed; decodeStream gives null for data it cannot decode.
     */
    @Override
    protected final List<Bitmap> doInBackground(String... urls) {
        List<Bitmap> images = new ArrayList<>();
        for (String url : urls) {
            Bitmap image = null;
            if (this.allowNet && !TextUtils.isEmpty(url)) {
                // try-with-resources closes the stream even when opening or decoding throws.
                try (InputStream in = new URL(url).openStream()) {
                    image = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    PushLogger.error("NotificationImage", "download failed: " + url, e);
                }
            }
            images.add(image);
        }
        return images;
    }

    @Override
    protected final void onPostExecute(List<Bitmap> images) {
        // Exactly one of onShown or onFailed is called, so the callback must be non-null.
        if (NotifyAdapterUtil.pushNotification(this.context, images, this.item, this.msgId)) {
            this.callback.onShown();
        } else {
            this.callback.onFailed();
        }
    }
}
