/*
 * Reads the OAID from a Flyme content provider. isSupported resolves the provider authority
 * through PackageManager and returns false for a null context, a missing PackageManager or any
 * exception. getIdResult queries the provider URI with "oaid" as the selection argument and reads
 * the value column of the first row. A null cursor or any thrown error gives null. A returned
 * IdResult always has supported set, even when its oaid is null.
 */
package app.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public final class MeizuOaidProvider implements OaidProvider {
    public Lazy<Boolean> providerCheck = new Lazy<Boolean>() {
        @Override
        public Boolean create(Object... params) {
            try {
                // params[0] must be the Context passed by isSupported. Anything else throws
                // ClassCastException, which the catch turns into false.
                PackageManager pm = ((Context) params[0]).getPackageManager();
                if (pm != null) {
                    if (pm.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null) {
                        return true;
                    }
                    return false;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
    };

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return this.providerCheck.get(context).booleanValue();
    }

    @Override
    public OaidProvider.IdResult getIdResult(Context context) {
        String oaid;
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        OaidProvider.IdResult result;
        try {
            cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            result = new OaidProvider.IdResult();
            result.supported = true;
            if (cursor.isClosed()) {
                oaid = null;
            } else {
                cursor.moveToFirst();
                // getColumnIndex returns -1 when there is no value column, which leaves oaid null
                // instead of throwing.
                int idx = cursor.getColumnIndex("value");
                oaid = idx >= 0 ? cursor.getString(idx) : null;
            }
            result.oaid = oaid;
        } catch (Throwable th) {
            try {
                ErrorLogger.log("", th);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        cursor.close();
        return result;
    }
}
