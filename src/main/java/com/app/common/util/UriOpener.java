/*
 * Opens a URI in whichever app handles ACTION_VIEW, through one shared instance.
 */
package com.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UriOpener {
    public static final UriOpener instance = new UriOpener();

    private UriOpener() {
    }

    public final void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // An unhandled URI is skipped silently instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
