/*
 * Checks that CacheSizeQuery.create picks StorageStatsCacheQuery at Robolectric's API level, and
 * that the reflective query reports a null size with false for a package it cannot measure.
 */
package app.cache.size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheSizeQueryTest {

    @Test
    public void theQueryFollowsTheApiLevelAndReportsFailure() {
        assertTrue(CacheSizeQuery.create(RuntimeEnvironment.getApplication()) instanceof StorageStatsCacheQuery);

        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.notes";
        // The callback writes into an array so the lambda can store both values; they are read
        // right after, so the callback must run before queryCacheSize returns.
        Object[] result = new Object[2];
        new ReflectCacheSizeQuery(RuntimeEnvironment.getApplication()).queryCacheSize(info, (size, succeeded) -> {
            result[0] = size;
            result[1] = succeeded;
        });
        assertNull(result[0]);
        assertEquals(false, result[1]);
    }
}
