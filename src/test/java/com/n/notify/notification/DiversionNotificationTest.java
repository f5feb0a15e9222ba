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
        config.notifySpDY = new CleanConfig.NotifyConfig();
        config.notifySpDY.notifyTitle = "New videos";
        config.notifySpDY.notifyDesc = "Watch what is new today";
        config.notifySpDY.notifyBtnDesc = "Watch";
        config.notifySpDY.notifyLink = "https://example.com/videos";
        DiversionNotification.factory.create(config, 220062).show(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(10222);
        assertNotNull(notification);
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("New videos", ((TextView) view.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("Watch", ((TextView) view.findViewById(R.id.btn_right)).getText().toString());

        view.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(10222));
    }
}
