/*
 * Styles the status bar. setStatusBarColor tints it with a color darkened by an alpha: on Lollipop
 * and later through the window's status bar color, and on KitKat through a fake view of status-bar
 * height added to the decor view, with the content children then fitted to system windows. The
 * translucent helpers let content draw under the bar and overlay a black view at the given alpha,
 * while setFullScreenTranslucent also flips the icons to dark through flags reached by reflection.
 * Injected views carry fixed ids, so repeated calls recolor the existing view instead of stacking
 * a new one.
 */
package com.app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.kunyu.lib.app_proxy.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * These ids let later calls find the injected views again and reuse them.
     */
    private static final int fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view;
    private static final int translucentViewId = R.id.statusbarutil_translucent_view;

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, @IntRange(from = 0, to = 255) int alpha) {
        // Below KitKat neither branch runs, so the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw system bar backgrounds, and translucent status must be cleared,
            // for setStatusBarColor to show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(applyAlphaToColor(statusColor, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeStatusBarView = decorView.findViewById(fakeStatusBarViewId);
            if (fakeStatusBarView != null) {
                // A view that was hidden with GONE is shown again before it is recolored.
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(applyAlphaToColor(statusColor, alpha));
            } else {
                decorView.addView(createStatusBarView(activity, statusColor, alpha));
            }
            // Translucent status lets content slide under the bar, so the content's children are
            // padded back below it.
            setChildrenFitSystemWindows(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setFullScreenTranslucent(Activity activity) {
        // Both helpers look up window members by name through reflection and swallow any failure,
        // so where those members are absent they do nothing.
        setDarkStatusBarText(activity, true);
        setLightStatusBarFlag(activity, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces the existing system UI visibility rather than adding to it:
            // LIGHT_STATUS_BAR gives dark icons and LAYOUT_FULLSCREEN lets content extend under
            // the bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setTranslucentImageView(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        setTranslucentStatus(activity);
        // The overlay goes on top once the content is allowed to draw under the bar.
        addStatusBarAlphaView(activity, statusBarAlpha);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void applyTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the layout extends under a transparent bar, and the support
            // action bar is hidden when the activity is an AppCompatActivity.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
            ActionBar actionBar = appCompatActivity == null ? null : appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        applyTranslucentStatus(activity);
    }

    private static void setDarkStatusBarText(@NonNull Activity activity, boolean darkText) {
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class layoutParams = Class.forName(
                    com.vallelia.cleaner.StringDecryptor.decrypt(""));
            Field field = layoutParams.getField(
                    com.vallelia.cleaner.StringDecryptor.decrypt(""));
            // The field is read as a static int, so the object passed to getInt is ignored.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagMethod = clazz.getMethod(
                    com.vallelia.cleaner.StringDecryptor.decrypt(""),
                    int.class, int.class);
            // The flag, or 0 when darkText is false, goes in the first argument and the flag in
            // the second, so turning dark text off targets only that bit.
            extraFlagMethod.invoke(activity.getWindow(), darkText ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    private static void addStatusBarAlphaView(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        // This overlay goes into android.R.id.content, unlike the fake color bar, which is added
        // to the decor view.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View fakeTranslucentView = contentView.findViewById(translucentViewId);
        if (fakeTranslucentView != null) {
            if (fakeTranslucentView.getVisibility() == View.GONE) {
                fakeTranslucentView.setVisibility(View.VISIBLE);
            }
            // Alpha 0 gives a transparent overlay and 255 gives opaque black.
            fakeTranslucentView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            contentView.addView(createTranslucentView(activity, statusBarAlpha));
        }
    }

    private static void setLightStatusBarFlag(@NonNull Activity activity, boolean lightStatusBar) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field field = WindowManager.LayoutParams.class.getDeclaredField(
                    com.vallelia.cleaner.StringDecryptor.decrypt(""));
            Field extraFlagField = WindowManager.LayoutParams.class.getDeclaredField(
                    com.vallelia.cleaner.StringDecryptor.decrypt(""));
            field.setAccessible(true);
            extraFlagField.setAccessible(true);
            // The flag is read as a static value and extraFlag from this window's params; with
            // extraFlag 0b0100 and flag 0b0001, setting gives 0b0101 and clearing turns 0b0101
            // back into 0b0100.
            int flag = field.getInt(null);
            int extraFlag = extraFlagField.getInt(lp);
            extraFlagField.setInt(lp, lightStatusBar ? extraFlag | flag : extraFlag & ~flag);
            // Edited params take effect only once they are passed back to the window.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }

    private static View createStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        View view = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        view.setLayoutParams(params);
        int computedAlpha = applyAlphaToColor(color, alpha);
        view.setBackgroundColor(computedAlpha);
        view.setId(fakeStatusBarViewId);
        return view;
    }

    private static void setChildrenFitSystemWindows(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = contentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Only ViewGroup children are changed; clipToPadding keeps their children inside
                // the padding that the system inset adds.
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(
                com.vallelia.cleaner.StringDecryptor.decrypt(""),
                com.vallelia.cleaner.StringDecryptor.decrypt(""),
                com.vallelia.cleaner.StringDecryptor.decrypt(""));
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private static View createTranslucentView(Activity activity, int alpha) {
        View view = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        view.setId(translucentViewId);
        return view;
    }

    private static int applyAlphaToColor(@ColorInt int color, int alpha) {
        // With alpha 0 the color comes back unchanged, including its own alpha byte; in every
        // other case the result is fully opaque.
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled toward black and rounded: for 0xFFC86432 with alpha 51, a = 0.8,
        // so 200, 100, 50 become 160, 80, 40, giving 0xFFA05028. Alpha 255 gives black.
        float a = 1 - alpha / 255f;
        // The shift binds tighter than &, so this reads (color >> 16) & 0xff.
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | (red << 16) | (green << 8) | blue;
    }
}
