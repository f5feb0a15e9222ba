/*
 * Checks the promotional notification that DiversionNotification.factory builds from a
 * CleanConfig. The type number passed to create decides which NotifyConfig block is read, and
 * every case here is posted under notification id 10222. The tests inflate the notification's
 * RemoteViews into a real view to read its texts and click its button.
 */
package com.n.notify.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b.common.bean.CleanConfig;
import com.n.notify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiversionNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void promoNotificationShowsItsTextsAndItsButtonReachesTheReceiver() {
        CleanConfig config = new CleanConfig();
        // Type 220062 reads the notifySpDY block; the config's other blocks stay null.
        config.notifySpDY = new CleanConfig.NotifyConfig();
        config.notifySpDY.notifyTitle = "New videos";
        config.notifySpDY.notifyDesc = "Watch what is new today";
        config.notifySpDY.notifyBtnDesc = "Watch";
        config.notifySpDY.notifyLink = "https://example.com/videos";
        // create builds the notification for that type, and show posts it through the system
        // NotificationManager.
        DiversionNotification.factory.create(config, 220062).show(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The Robolectric shadow keeps posted notifications by id, so the lookup by 10222 finds
        // what show posted.
        Notification notification = shadowOf(manager).getNotification(10222);
        assertNotNull(notification);
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // apply inflates the RemoteViews under the given parent, which gives real TextViews to
        // read and click.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("New videos", ((TextView) view.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("Watch", ((TextView) view.findViewById(R.id.btn_right)).getText().toString());

        // The click sends the button's intent, and idling the main looper lets the receiver run.
        // The receiver cancels the notification, so the lookup then returns null.
        view.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(10222));
    }

    @Test
    public void aLaterCreateShowsItsOwnConfigAndAnUnknownTypeShowsNoTexts() {
        CleanConfig first = new CleanConfig(), second = new CleanConfig();
        // Type 220061 reads the notifyEcKS block.
        first.notifyEcKS = new CleanConfig.NotifyConfig();
        first.notifyEcKS.notifyTitle = "Deals";
        first.notifyEcKS.notifyLink = "https://example.com/deals";
        second.notifyEcKS = new CleanConfig.NotifyConfig();
        second.notifyEcKS.notifyTitle = "More deals";
        second.notifyEcKS.notifyLink = "https://example.com/more";
        DiversionNotification.factory.create(first, 220061).show(app);
        // The second show reuses id 10222 and replaces the first notification, so the title read
        // is the one from the later config.
        DiversionNotification.factory.create(second, 220061).show(app);
        assertEquals("More deals", shownTitle());
        // Type 1 matches no block: the notification is still posted under 10222, but its title is
        // empty.
        DiversionNotification.factory.create(second, 1).show(app);
        assertEquals("", shownTitle());
    }

    private String shownTitle() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Throws NullPointerException if nothing is posted under 10222.
        View view = shadowOf(manager).getNotification(10222).contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.tv_top)).getText().toString();
    }
}
