/*
 * Checks that launching the storage settings wrapper activity through its full Robolectric
 * lifecycle starts another activity and leaves itself finishing.
 */
package com.v.junk.freestorage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageSettingsWrapperActivityTest {

    @Test
    public void opensTheStorageSettingsAndFinishes() {
        Activity activity = Robolectric.buildActivity(StorageSettingsWrapperActivity.class).setup().get();
        // getNextStartedActivity returns null when nothing was launched, so non-null proves a
        // start happened during setup.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
