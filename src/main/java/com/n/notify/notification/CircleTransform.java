/*
 * Glide transformation that crops bitmaps to a circle. Every instance counts as the same
 * transformation: equals, hashCode and the disk cache key all come from the class name alone. As a
 * result, cached circle crops are shared across instances.
 */
package com.n.notify.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Crops a notification's icon to a circle. */
public class CircleTransform extends BitmapTransformation {
    /**
     * Class-name bytes fed into the cache key. The key must change whenever the crop output
     * changes, or bitmaps cached earlier would be reused.
     */
    private static final byte[] ID = CircleTransform.class.getName().getBytes(StandardCharsets.UTF_8);

    /**
     * The context argument is not used.
     */
    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.getName().hashCode();
    }
}
