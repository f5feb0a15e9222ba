/*
 * Reads one Settings.Secure entry, named by StringDecryptor, through the application's
 * ContentResolver. Any exception leaves the "" default.
 */
package device.info;

import android.content.Context;
import android.provider.Settings;

import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class SecureSettingProvider extends Lambda<String> implements Producer<String> {
    public static final SecureSettingProvider INSTANCE = new SecureSettingProvider();

    SecureSettingProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        String value = "";
        try {
            Context context = AppProxy.getAppContext().getApplicationContext();
            value = Settings.Secure.getString(
                    context.getContentResolver(),
                    StringDecryptor.decrypt("")
            );
        } catch (Exception ignored) {
            // 出现异常就是空的
        }
        // May still be null, since Settings.Secure.getString returns null when the key is absent.
        return value;
    }
}
