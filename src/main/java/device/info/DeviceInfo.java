/*
 * Exposes this app's package, version and signing details and a device identifier as static
 * getters, plus a string digest helper. The static initializer wraps one producer per value in a
 * LazyValue, and each getter casts what its wrapper returns. Version code and version name both
 * read the PackageInfo returned by getPackageInfo rather than querying the package manager
 * themselves. getStoredDeviceId looks in memory, then in Prefs, then asks TelephonyManager, and
 * writes a non-empty result back to both. hashHex turns a string into lowercase hex and is what
 * SignatureHashProvider uses to hash the first signing certificate.
 */
package device.info;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import zw.lazy.Lazy;
import zw.lazy.LazyValue;
import zw.localstore.LocalStore;
import zw.prefs.Prefs;
import zw.runtime.ArgumentChecks;

/**
 * 设备信息
 */
public final class DeviceInfo {
   /**
    * Read through getPackageInfo by both VersionCodeProvider and VersionNameProvider, so a failure
    * to load package info surfaces in their getters too.
    */
   private static final Lazy packageInfoLazy;
   private static final Lazy versionCodeLazy;
   private static final Lazy versionNameLazy;
   private static final Lazy secureSettingLazy;
   private static final Lazy signatureHashLazy;
   /**
    * Set only when a non-empty id was found, so an empty or null result is looked up again on the
    * next call.
    */
   private static String cachedDeviceId;
   public static final DeviceInfo INSTANCE;

   /**
    * Returns null when the service lookup, the cast, the method lookup or the reflective call
    * throws, or when the call itself returns null. Below Lollipop it calls getDeviceId directly;
    * from Lollipop on it invokes a public no-argument method found by name at runtime and converts
    * the result with toString.
    */
   public final String getDeviceId() {
      Application application = AppProxy.getApplication();
      String deviceId = null;

      try {
         // The service name is supplied by StringDecryptor; a ClassCastException on the next line
         // is also swallowed by the catch below.
         Object service = application.getSystemService(StringDecryptor.decrypt(""));
         TelephonyManager telephonyManager = (TelephonyManager) service;
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            deviceId = telephonyManager.getDeviceId();
         } else {
            // getMethod finds only public methods, so a missing method raises
            // NoSuchMethodException, which the catch turns into a null id.
            Method method = telephonyManager.getClass().getMethod(StringDecryptor.decrypt(""));
            Object object = method.invoke(telephonyManager);
            if (object != null) {
               deviceId = object.toString();
            }
         }
      } catch (Exception ignored) {
      }

      return deviceId;
   }

   public static final PackageInfo getPackageInfo() {
      return getCachedPackageInfo();
   }

   /**
    * Example: with an empty field and no saved value, if getDeviceId returns "abc", then "abc" is
    * written to Prefs and the field, and later calls return it from the field without touching
    * Prefs. If getDeviceId returns null or "", that value is returned and nothing is stored.
    */
   @SuppressLint({"HardwareIds"})
   public static final String getStoredDeviceId() {
      String storedId = cachedDeviceId;
      if (storedId != null) {
         return storedId;
      } else {
         // The "" default makes a missing key and an empty saved value take the same path.
         storedId = Prefs.getPrefs().getString(StringDecryptor.decrypt(""), "");
         if (storedId == null || storedId.length() == 0) {
            storedId = INSTANCE.getDeviceId();
            if (storedId != null && storedId.length() != 0) {
               Prefs.getPrefs().putString(StringDecryptor.decrypt(""), storedId);
               cachedDeviceId = storedId;
            }
         } else {
            cachedDeviceId = storedId;
         }

         return storedId;
      }
   }

   public static final long getVersionCode() {
      // Going through Number unboxes the Long that VersionCodeProvider returns.
      return ((Number)versionCodeLazy.getValue()).longValue();
   }

   public static final String getVersionName() {
      return (String)versionNameLazy.getValue();
   }

   public static final String getSignatureHash() {
      return (String)signatureHashLazy.getValue();
   }

   public static final String getSecureSetting() {
      return (String)secureSettingLazy.getValue();
   }

   private static final PackageInfo getCachedPackageInfo() {
      return (PackageInfo)packageInfoLazy.getValue();
   }

   /**
    * Returns "" when the LocalStore entry is null or equals a marker string from StringDecryptor;
    * any other value is returned unchanged.
    */
   public static final String getSystemPropertyOrEmpty() {
      String value = LocalStore.getString(StringDecryptor.decrypt(""));
      return !ArgumentChecks.areEqual(StringDecryptor.decrypt(""), value) && value != null ? value : "";
   }

   /**
    * A null s throws NullPointerException at getBytes. Each digest byte is masked to 0..255, and
    * values below 16 get a padding string prepended before Integer.toHexString, so byte 0x0A
    * becomes 10 and then the hex digit "a" after its padding.
    */
   public static final String hashHex(String s) {
      byte[] digest;
      try {
         // lets the catch below name the checked exception
         if (false) {
            throw (UnsupportedEncodingException) null;
         }
         // The algorithm and charset names are resolved at runtime; an unknown algorithm is
         // rethrown as RuntimeException, while Charset.forName reports a bad name with its own
         // unchecked exceptions, which are not caught here.
         MessageDigest digester = MessageDigest.getInstance(StringDecryptor.decrypt(""));
         Charset charset = Charset.forName(StringDecryptor.decrypt(""));
         byte[] bytes = s.getBytes(charset);
         digest = digester.digest(bytes);
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException(StringDecryptor.decrypt(""), e);
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException(StringDecryptor.decrypt(""), e);
      }

      // Sized for two hex characters per digest byte.
      StringBuilder sb = new StringBuilder(digest.length * 2);

      for (byte b : digest) {
         int i = b & 255;
         if (i < 16) {
            sb.append(StringDecryptor.decrypt(""));
         }

         sb.append(Integer.toHexString(i));
      }

      return sb.toString();
   }

   /**
    * Only INSTANCE exists, and it is used solely so getStoredDeviceId can call the instance method
    * getDeviceId.
    */
   private DeviceInfo() {
   }

   static {
      INSTANCE = new DeviceInfo();
      packageInfoLazy = LazyValue.of(PackageInfoProvider.INSTANCE);
      versionCodeLazy = LazyValue.of(VersionCodeProvider.INSTANCE);
      versionNameLazy = LazyValue.of(VersionNameProvider.INSTANCE);
      secureSettingLazy = LazyValue.of(SecureSettingProvider.INSTANCE);
      LazyValue.of(ModelProvider.INSTANCE);
      LazyValue.of(ManufacturerProvider.INSTANCE);
      LazyValue.of(SdkIntProvider.INSTANCE);
      signatureHashLazy = LazyValue.of(SignatureHashProvider.INSTANCE);
   }
}
