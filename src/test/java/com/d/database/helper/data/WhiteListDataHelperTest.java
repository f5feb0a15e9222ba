/*
 * Checks the shared whitelist helper under Robolectric. The running app's own package counts as
 * whitelisted and is in the list, an unrelated package is not, and the system match list is never
 * null.
 */
package com.d.database.helper.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhiteListDataHelperTest {

  @Test
  public void whitelistHoldsThisApp() {
    WhiteListDataHelper helper = WhiteListDataHelper.getInstance();
    String self = RuntimeEnvironment.getApplication().getPackageName();
    assertTrue(helper.isInWhiteList(self));
    assertTrue(helper.getWhiteList().contains(self));
    assertFalse(helper.isInWhiteList("com.example.other"));
    assertNotNull(helper.getSysMatchList());
  }
}
