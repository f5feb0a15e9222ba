/*
 * Starts an activity for a result with a URI built from a decrypted prefix plus the package name,
 * and reports whether a package is installed by querying the package manager.
 */
package app.pkg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

public class PackageUtils {
    public static void launchAppSettings(Activity activity, String pkg, int requestCode) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(Uri.parse(StringDecryptor.decrypt("") + pkg));
        intent.putExtra(StringDecryptor.decrypt(""), true);
        // The outcome comes back to this activity's onActivityResult tagged with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        PackageInfo packageInfo = null;

        try {
            // An unknown package throws NameNotFoundException, so packageInfo stays null and the
            // method returns false.
            packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {

            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ex);
        }

        return packageInfo != null;
    }
}
