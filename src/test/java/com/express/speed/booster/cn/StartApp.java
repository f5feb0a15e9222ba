/*
 * Launches one activity through Robolectric and prints its view tree to standard output as an
 * indented outline; nothing is asserted. start picks the intent, builds the activity through its
 * full lifecycle and drains the main looper. It then hands the decor view to print, which walks
 * the tree depth first.
 */
package com.express.speed.booster.cn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way Android does (README): the Application, then the manifest's launcher activity,
 * or the activity named by -Dactivity, through its intent; prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // An empty default means no -Dactivity was given, which selects the manifest launcher
        // path.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("the manifest names no launcher activity");
                return;
            }
        } else {
            // The name is resolved against this app's context. If no such class exists,
            // Class.forName below throws and the test fails without printing anything.
            intent = new Intent().setClassName(app, name);
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling the main looper runs the tasks the activity posted while starting, so the
            // printed tree shows their effect.
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException e) {
            System.out.println("activity: " + type.getName() + " stopped while starting: " + e);
            return;
        }
        System.out.println("activity: " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Prints one line per view: its simple class name, the resource entry name of its id, its
     * visibility when not visible, and its text if it is a non-empty TextView. Children are
     * indented two spaces deeper than their parent.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that have no resource entry make the lookup throw; the exception is
                // swallowed and the line is printed without a name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            // View has only three visibility values, so any non-visible state that is not GONE is
            // INVISIBLE.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
