/*
 * Checks several small device-id helpers against the Robolectric application. CdidPayload writes
 * an id into shared preferences and reuses it, EventDispatcher passes each event to every listener
 * it holds, InstallMarkTask sets a preference flag, and HashUtil and PrefUtil provide string
 * helpers. All preference access goes through PrefsHolder.instance, so the payload tests and the
 * install mark read and write the same store.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.bytedance.applog.ZzZzu15eZzZzu41eu15e;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cdidPayloadIsStoredAndReused() throws Exception {
        // Both payloads are built over the same preferences, so the second can only match the
        // first if the id was read back from there rather than made again.
        SharedPreferences prefs = PrefsHolder.instance.get(app);
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        assertTrue(new CdidPayload(new SdkContext(prefs)).packPayload(first));
        new CdidPayload(new SdkContext(prefs)).packPayload(second);
        assertEquals(36, first.getString("cdid").length());
        assertEquals(first.getString("cdid"), second.getString("cdid"));
    }

    /**
     * Builds a listener that appends one string per call to seen, prefixed with name, so the test
     * can read both who was called and in what order: the six-argument overload records tag and
     * value, the JSON overload records category.
     */
    private static ZzZzu15eZzZzu41eu15e recorder(List<String> seen, String name) {
        return new ZzZzu15eZzZzu41eu15e() {
            @Override
            public void ZzZZzęZzZZz૩ę(String category, String tag, String label, long value, long extValue, String extJson) {
                seen.add(name + tag + value);
            }

            @Override
            public void ZzZZzęZzZZz૩ę(String category, JSONObject json) {
                seen.add(name + category);
            }
        };
    }

    @Test
    public void dispatcherForwardsToEveryListener() {
        List<String> seen = new ArrayList<>();
        ZzZzu15eZzZzu41eu15e first = recorder(seen, "1");
        ZzZzu15eZzZzu41eu15e second = recorder(seen, "2");
        // getInstance returns a shared dispatcher, so the listeners added here are cleared again
        // before the assertion and do not receive events from later tests.
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.listeners.add(first);
        dispatcher.listeners.add(second);
        dispatcher.ZzZZzęZzZZz૩ę("c", "t", "l", 2, 0, null);
        dispatcher.ZzZZzęZzZZz૩ę("v", null);
        dispatcher.listeners.clear();
        // Each event reaches both listeners before the next event is sent: "t" with value 2 goes
        // to listener 1, then 2, and only then does "v" go to 1, then 2.
        assertEquals(List.of("1t2", "2t2", "1v", "2v"), seen);
    }

    @Test
    public void installMarkIsWritten() {
        new InstallMarkTask(app).run();
        assertTrue(PrefsHolder.instance.get(app).getBoolean("_install_started_v2", false));
    }

    @Test
    public void md5GivesLowercaseHexAndNullForEmpty() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc".getBytes(StandardCharsets.UTF_8)));
        // Byte -1 prints as "ff" and 10 as "0a", so each byte gives two lowercase digits with a
        // leading zero kept.
        assertEquals("ff0a", HashUtil.toHex(new byte[] {-1, 10}));
        // An empty input gives null, not the digest of zero bytes.
        assertNull(HashUtil.md5(new byte[0]));
    }

    @Test
    public void concatJoinsTheWholeBuilder() {
        assertEquals("abc", PrefUtil.concat(PrefUtil.startBuilder("a"), "b", "c"));
    }
}
