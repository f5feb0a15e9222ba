/*
 * Exercises the OAID lookups against fake system parts: a Binder that answers every transaction, a
 * ContentProvider registered under a fixed authority, and packages and signatures set in the
 * shadow package manager. HeytapIdSupplier binds a service and falls back to its delegate when
 * that fails. MeizuOaidProvider queries the provider. AidlOaidAdapter turns a service binder into
 * an id and flag pair. Lookups that bind a service run on a worker thread while the test thread
 * drains the main looper, because Robolectric delivers the connection there.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Pair;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Answers each transaction code with a fixed reply, as a remote id service would. */
    static final class FakeService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The no-exception header must come first because a proxy reads it before the payload;
            // code 1 is answered with the id string and every other code with int 1, which the
            // adapter test expects to read back as true.
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("id-1");
            } else {
                reply.writeInt(1);
            }
            return true;
        }
    }

    /**
     * Answers any query with one row in a single "value" column holding "meizu-" plus the first
     * selection argument, so an expected "meizu-oaid" shows that the caller asked for "oaid"; it
     * needs at least one selection argument.
     */
    public static final class MeizuProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            cursor.addRow(new Object[] {"meizu-" + args[0]});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Runs call off the main thread while the main looper delivers the service connection. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // The loop spins until the task finishes, idling the main looper each time; if call never
        // completes, this never returns.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failure inside call comes back from get wrapped in an ExecutionException.
        return task.get();
    }

    /**
     * The delegate always reports the given oaid and never claims support, so seeing "delegate" or
     * false shows that the fallback path was taken.
     */
    private OaidProvider fixedDelegate(String oaid) {
        return new OaidProvider() {
            @Override
            public IdResult getIdResult(android.content.Context context) {
                IdResult result = new IdResult();
                result.oaid = oaid;
                return result;
            }

            @Override
            public boolean isSupported(android.content.Context context) {
                return false;
            }
        };
    }

    @Test
    public void heytapServiceAnswersBeforeTheDelegate() throws Exception {
        PackageInfo heytap = new PackageInfo();
        heytap.packageName = "com.heytap.openid";
        // Installs the service package with a version and gives this app a signature; these are
        // the package manager facts the supplier sees in this test.
        heytap.setLongVersionCode(1);
        shadowOf(app.getPackageManager()).installPackage(heytap);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                .setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        // Only an intent with exactly this action and component is bound to FakeService, so
        // getting "id-1" back proves the supplier built this intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), new FakeService());

        HeytapIdSupplier supplier = new HeytapIdSupplier(fixedDelegate("delegate"));
        // Runs off the main thread because the lookup waits for a service connection that the main
        // looper must deliver.
        OaidProvider.IdResult result = offMain(() -> supplier.getIdResult(app));

        assertEquals("id-1", result.oaid);
        assertTrue(result.supported);
        assertTrue(supplier.isSupported(app));
    }

    @Test
    public void heytapAbsentFallsBackToTheDelegate() {
        // With no package and no service registered, binding fails and the delegate's value comes
        // back directly on the test thread.
        HeytapIdSupplier supplier = new HeytapIdSupplier(fixedDelegate("delegate"));
        assertEquals("delegate", supplier.getIdResult(app).oaid);
        assertFalse(supplier.isSupported(app));
    }

    @Test
    public void meizuProviderAnswersAndNoneIsUnsupported() {
        // Before any provider is registered, the lookup returns null and reports no support.
        assertFalse(new MeizuOaidProvider().isSupported(app));
        assertNull(new MeizuOaidProvider().getIdResult(app));

        ProviderInfo info = new ProviderInfo();
        info.authority = "com.meizu.flyme.openidsdk";
        info.name = MeizuProvider.class.getName();
        info.packageName = app.getPackageName();
        // create attaches the provider to info, and addOrUpdateProvider makes its authority
        // resolvable; the query can only reach the provider with both steps done.
        Robolectric.buildContentProvider(MeizuProvider.class).create(info);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);

        MeizuOaidProvider provider = new MeizuOaidProvider();
        OaidProvider.IdResult result = provider.getIdResult(app);
        assertTrue(provider.isSupported(app));
        assertEquals("meizu-oaid", result.oaid);
        assertTrue(result.supported);
    }

    @Test
    public void aidlAdapterReadsOaidAndLimitFlag() throws Exception {
        AidlOaidAdapter adapter = new AidlOaidAdapter();
        // asService wraps the raw binder as the service interface; query returns an Object that is
        // a Pair of the id string and the flag decoded from FakeService's int reply.
        Pair<?, ?> pair = (Pair<?, ?>) adapter.query(adapter.asService(new FakeService()));
        assertEquals("id-1", pair.first);
        assertEquals(true, pair.second);
    }

    @Test
    public void lenovoStubWrapsRemoteBinder() {
        Binder binder = new Binder();
        // A plain Binder has no local interface, so asInterface returns a proxy whose asBinder is
        // that same binder; a null binder gives null.
        DeviceIdInterface service = DeviceIdInterface.Stub.asInterface(binder);
        assertSame(binder, service.asBinder());
        assertNull(DeviceIdInterface.Stub.asInterface(null));
    }
}
