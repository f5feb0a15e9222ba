/*
 * Checks two things. RippleView draws nothing until it is given an initial radius and started, and
 * the APK list adapter reports at most three rows, each holder carrying a RippleView. circlesDrawn
 * draws the view twice onto a fresh 160 by 160 canvas and returns how many circles the shadow
 * canvas recorded.
 */
package com.n.notify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.n.notify.adapter.ApkListAdapter;
import com.n.notify.adapter.ApkListViewHolder;
import com.app.junk.bean.junkclean.ApkFileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RippleViewTest {

    private static int circlesDrawn(RippleView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        view.draw(canvas);
        return shadowOf(canvas).getCirclePaintHistoryCount();
    }

    @Test
    public void ripplesDrawFromTheirInitialRadiusOnceStarted() {
        RippleView view = new RippleView(RuntimeEnvironment.getApplication());
        view.setColor(Color.RED);
        int spec = View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 160, 160);
        // Measured and laid out, but with no radius set and not started, the view draws no circle.
        assertEquals(0, circlesDrawn(view));
        view.setInitialRadius(20);
        view.requestLayout();
        view.measure(spec, spec); // measured again after its layout
        view.start();
        assertEquals(1, circlesDrawn(view));
        Canvas canvas = new Canvas(Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The first recorded circle's radius must be within 10 of the initial radius 20, so any
        // value from 10 to 30 passes.
        assertEquals(20, shadowOf(canvas).getDrawnCircle(0).radius, 10);
    }

    @Test
    public void apkListShowsAtMostThreeRows() {
        ArrayList<ApkFileBean> apks = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            apks.add(new ApkFileBean());
        }
        ApkListAdapter adapter = new ApkListAdapter(RuntimeEnvironment.getApplication(), apks);
        // Five beans are passed, but only three rows are reported.
        assertEquals(3, adapter.getItemCount());
        // The holder is created for view type 0, and its ripple view must be exactly a RippleView,
        // not a subclass.
        ApkListViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        assertEquals(RippleView.class, holder.getRippleView().getClass());
    }
}
