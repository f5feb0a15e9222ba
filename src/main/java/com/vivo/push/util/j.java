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
public final class j extends AsyncTask<String, Void, List<Bitmap>> {

    private final Context a;
    private final InsideNotificationItem b;
    private final long c;
    private final boolean d;
    private final com.vivo.push.c.l.a e;

    public j(Context context, InsideNotificationItem item, long msgId, boolean allowNet, com.vivo.push.c.l.a callback) {
        this.a = context;
        this.b = item;
        this.c = msgId;
        this.d = allowNet;
        this.e = callback;
    }

    @Override
    protected final List<Bitmap> doInBackground(String... urls) {
        List<Bitmap> images = new ArrayList<>();
        for (String url : urls) {
            Bitmap image = null;
            if (this.d && !TextUtils.isEmpty(url)) {
                try (InputStream in = new URL(url).openStream()) {
                    image = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    n.a("NotificationImage", "download failed: " + url, e);
                }
            }
            images.add(image);
        }
        return images;
    }

    @Override
    protected final void onPostExecute(List<Bitmap> images) {
        if (NotifyAdapterUtil.pushNotification(this.a, images, this.b, this.c)) {
            this.e.a();
        } else {
            this.e.b();
        }
    }
}
