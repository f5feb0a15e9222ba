/*
 * Makes a separate ReceiverRegistry through its private constructor and starts it twice on the
 * application. It then counts the EventReceiver instances among the shadow application's
 * registered receivers.
 */
package com.app.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ReceiverRegistryTest {

    @Test
    public void startRegistersTheEventReceiver() throws Exception {
        // the app's registry is a process-wide singleton, started by the first test's Application
        java.lang.reflect.Constructor<ReceiverRegistry> constructor = ReceiverRegistry.class.getDeclaredConstructor();
        // The constructor is private, so reflection gives an instance that is not the shared
        // singleton.
        constructor.setAccessible(true);
        ReceiverRegistry registry = constructor.newInstance();
        registry.start(RuntimeEnvironment.getApplication());
        // The second start runs on the same application, and the count below includes every
        // EventReceiver registered there, whichever registry registered it.
        registry.start(RuntimeEnvironment.getApplication());
        long receivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof EventReceiver) {
                receivers++;
            }
        }
        // one receiver for the package broadcasts, the same one for the system broadcasts
        assertEquals(2, receivers);
    }
}
