/*
 * Robolectric checks of the notice gates, the background starter, the circle views' animators and
 * the update dialog. Each one asserts an observable outcome: the gate booleans after the stored
 * time is moved, the intent Robolectric records as started, ValueAnimator's global count of
 * running animations, and the shown dialog's title, button text and listener call.
 */
package app.battery.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b.bgstarter.BgStarter;
import com.n.notify.R;
import com.n.notify.notice.JunkDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import core.Prefs.Settings;
import zw.circle.CircleViewBase;
import zw.config.AgreeConfigHolder;
import zw.dialog.AlertDialogBuilder;

@RunWith(RobolectricTestRunner.class)
public class BatteryAnimTest {
    /**
     * Robolectric's Application, used as the context for the starter and the views and to resolve
     * strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void noticesWaitTwoDaysThenTheConfiguredInterval() {
        // the stores' keys are hidden strings (all ""), so both checks read the last launch time
        AgreeConfigHolder.getInstance().getCpuCoolingDialogConfig().displayInterval = TimeUnit.DAYS.toSeconds(4);
        // The intervals are in seconds: 4 days for the cpu dialog and 1 day for the battery
        // notice.
        AgreeConfigHolder.getInstance().getBatteryDialogConfig().displayInterval = TimeUnit.DAYS.toSeconds(1);
        long now = System.currentTimeMillis();
        // At one day the battery's 1-day interval is already met, yet it still fails, so the
        // two-day wait in the name applies to both.
        Settings.setLong("", now - TimeUnit.DAYS.toMillis(1));
        assertFalse(CleanGate.getInstance().canShowCpuDialog());
        assertFalse(BatteryNotifyManager.getInstance().canShowBatteryNotice());
        // At three days both two days and the battery's one day have passed, but the cpu's four
        // days have not.
        Settings.setLong("", now - TimeUnit.DAYS.toMillis(3));
        assertFalse(CleanGate.getInstance().canShowCpuDialog());
        assertTrue(BatteryNotifyManager.getInstance().canShowBatteryNotice());
        // At five days the cpu's four-day interval is met as well.
        Settings.setLong("", now - TimeUnit.DAYS.toMillis(5));
        assertTrue(CleanGate.getInstance().canShowCpuDialog());

        // Opening each notice's page makes its check fail again straight after.
        CleanGate.getInstance().launchCpuPage();
        assertFalse(CleanGate.getInstance().canShowCpuDialog());
        Settings.setLong("", 0);
        BatteryNotifyManager.getInstance().launchBatteryPage(new Intent());
        assertFalse(BatteryNotifyManager.getInstance().canShowBatteryNotice());
    }

    @Test
    public void bgStarterStartsTheRoutedScreenAsANewTaskWithItsExtras() {
        Bundle extras = new Bundle();
        extras.putInt("from", 101);
        // The route string picks the screen, and the extras travel into the started intent.
        BgStarter.startBackgroundActivity(app, "/dialog/junkGuide", extras);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JunkDialogActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(101, started.getIntExtra("from", 0));
        // A route that matches no screen starts nothing.
        BgStarter.startBackgroundActivity(app, "/dialog/none");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void circleViewsRunTheirAnimatorsAndStopThemAll() {
        List<CircleViewBase> views = new ArrayList<>();
        views.add(new BoostRocketView(app));
        views.add(new ChargingRingView(app));
        views.add(new JunkCleanView(app));
        views.add(new CpuScanView(app));
        for (CircleViewBase view : views) {
            // Each view is built on a fresh parent, and the global count must rise above zero and
            // then drop to 0, so stopAnimations has to end every animator the view started.
            view.createView(new FrameLayout(app));
            view.startAnimations();
            // The class name is the failure message, so a failing assert names the view.
            assertTrue(view.getClass().getSimpleName(), ValueAnimator.getCurrentAnimationsCount() > 0);
            view.stopAnimations();
            assertEquals(view.getClass().getSimpleName(), 0, ValueAnimator.getCurrentAnimationsCount());
        }
    }

    @Test
    public void cpuScanLoopEndsWhenStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowChoreographer.setPaused(true); // frames wait for the clock, so the endless animators stay bounded
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        CpuScanView view = new CpuScanView(app);
        parent.addView(view.createView(parent));
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // a frame: the view starts its scan loop
        // With frames held by the paused clock the endless loop stays bounded, and after the stop
        // the count must be 0.
        view.stopAnimations();
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void updateDialogShowsItsTitleAndButtonsAndAButtonReachesTheListener() {
        boolean[] positive = {false};
        // The positive flag sits in an array so that the anonymous listener can set it.
        UpdateDialogHelper.showUpdateDialog(app, new AlertDialogBuilder.Listener() {
            @Override
            public void onPositiveClick() {
                positive[0] = true;
            }

            @Override
            public void onNegativeClick() {
            }
        });
        // The helper's dialog is fetched through ShadowDialog as the most recent one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.find_new_version), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.remind_me_later), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(positive[0]);
    }
}
