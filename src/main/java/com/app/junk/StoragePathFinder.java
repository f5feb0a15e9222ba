/*
 * Collects the filesystem paths of storage volumes by reflection on StorageManager. It calls a
 * no-argument method to get the volume array, asks each volume for its path, then asks the manager
 * for that path's state, and keeps the path only when the state equals a decoded reference string.
 * Every service, method and log string is produced at runtime by StringDecryptor.decrypt. Any
 * exception ends the scan and is logged, so the caller gets the paths gathered up to that point,
 * possibly none.
 */
package com.app.junk;

import android.content.Context;
import android.os.storage.StorageManager;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoragePathFinder {

    /**
     * Returns the paths of the storage volumes whose state matches the expected one.
     *
     * @param context context of Activity or Service
     * @return list of matching volume paths
     */
    @SuppressWarnings("unchecked")
    public static List<String> getMountedVolumePaths(Context context) {
        ArrayList<String> volumePaths = new ArrayList<>();

        StorageManager mStorageManager = (StorageManager) context.getSystemService(StringDecryptor.decrypt(""));
        try {

            Class<StorageManager> metaData = StorageManager.class;
            Class[] cArg = new Class[0];
            Method getStorageList = metaData.getMethod(StringDecryptor.decrypt(""), cArg);
            // The reflected method is looked up with an empty parameter list. Its result is cast
            // to Object[], so a non-array return throws and lands in the catch below.
            Object[] actualList = (Object[]) getStorageList.invoke(mStorageManager);

            //iterate
            if (actualList != null) {
                for (int i = 0; i < actualList.length; i++) {
                    Object volume = actualList[i];

                    Class myClass = volume.getClass();
                    Method getPath = myClass.getMethod(StringDecryptor.decrypt(""));
                    String myPath = (String) getPath.invoke(volume);

                    // keep the volume if its state matches
                    Method getVolumeState = metaData.getMethod(StringDecryptor.decrypt(""), String.class);
                    String myState = (String) getVolumeState.invoke(mStorageManager, myPath);
                    if (StringDecryptor.decrypt("").equals(myState)) {
                        volumePaths.add(myPath);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        // The list is finished growing here, so spare capacity is dropped before it is returned.
        volumePaths.trimToSize();
        return volumePaths;
    }
}
