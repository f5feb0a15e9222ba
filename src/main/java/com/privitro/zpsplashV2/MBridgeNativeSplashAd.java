/*
 * Renders an MBridge native campaign as a splash screen. show inflates a custom layout, fills it
 * from the campaign and from the host app's own label and icon, and registers it for clicks with
 * the handler that matches bean.isBidding(). It then runs a one-second countdown on the skip view
 * that ends in notifyClosed. The constructor used decides which handler is set. activity, skipView
 * and container are stored only by a successful show, and the countdown, skip binding and view
 * filling all depend on them. destroy stops the pending tick and releases whichever handler
 * exists.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.AdUtils;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.widget.MBAdChoice;

import java.lang.ref.WeakReference;

class MBridgeNativeSplashAd extends ZpInnerSplashAdImpl {
    private final Campaign campaign;
    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidNativeHandler;
    private int layoutId;
    /**
     * The host app's own label and icon, read once from the application context at construction
     * and placed in the layout beside the ad.
     */
    private CharSequence appLabel;
    private Drawable appIcon;

    public MBridgeNativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, MBNativeHandler nativeHandler, Campaign campaign) {
        this(adPositionTag, itemBean, campaign);
        this.nativeHandler = nativeHandler;
    }

    public MBridgeNativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, MBBidNativeHandler nativeHandler, Campaign campaign) {
        this(adPositionTag, itemBean, campaign);
        this.bidNativeHandler = nativeHandler;
    }

    public MBridgeNativeSplashAd(String adPositionTag, ItemBean itemBean, Campaign campaign) {
        super(adPositionTag, itemBean);
        Context context = AppProxy.getAppContext();
        layoutId = R.layout.mtg_native_custom_splash;
        appLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        this.campaign = campaign;
    }


    /**
     * Set only by a successful show. fillViews uses activity for Glide and onResume checks it, so
     * both are null before show.
     */
    private Activity activity;
    private ViewGroup container;

    @Override
    public void destroy() {
        // Removing the pending tick keeps the countdown from calling notifyClosed after destroy.
        if (skipView != null) {
            skipView.removeCallbacks(countdownTask);
        }
        // Nulling each handler after release makes a repeated destroy skip the release calls.
        if (nativeHandler != null) {
            nativeHandler.release();
            nativeHandler = null;
        }

        if (bidNativeHandler != null) {
            bidNativeHandler.bidRelease();
            bidNativeHandler = null;
        }
    }

    /**
     * 用户手动跳过
     */
    private boolean skipListenerBound;
    /**
     * Cast to TextView on every tick, so the skip view passed to show must be a TextView.
     */
    View skipView;
    /**
     * Seconds shown on the skip view. Each tick decrements it, and a skip click forces it to 0.
     */
    int countdown = 5;
    /**
     * The text is set before the decrement, so the first tick repeats the starting value. The
     * texts run 5, 5, 4, 3, 2, 1, 0, and notifyClosed fires about six seconds after show. Skip
     * becomes clickable on the tick that shows 2, about four seconds in.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getAppContext().getString(R.string.do_ads_click_to_skip, countdown));
            if (countdown < 3) {
                bindSkipClick();
            }
            // Once countdown reaches 0, no further tick is posted, which ends the chain.
            if (countdown <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(countdownTask, 1000);
            }
            countdown--;
        }
    };


    /**
     * Binds skip at once if the activity is still running, whatever the countdown shows.
     * notifyClicked fires on every call, even when activity is still null before show.
     */
    public void onResume() {
        if (activity != null) {
            if (!activity.isFinishing()) {
                bindSkipClick();
            }
        }
        notifyClicked();
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        super.show(activity, skipView, container);
        // Each failed check returns false before any field is stored or any view is added, so a
        // refused show leaves the container untouched.
        if (!canShow()) {
            return false;
        }
        // bean.isBidding() decides which handler must be non-null. An ad built with the other
        // handler's constructor is refused here.
        if (bean.isBidding()) {
            if (bidNativeHandler == null || campaign == null) {
                return false;
            }
        } else {
            if (nativeHandler == null || campaign == null) {
                return false;
            }
        }

        if (layoutId == 0) {
            return false;
        }
        this.activity = activity;
        this.skipView = skipView;
        this.container = container;
        // The SDK is handed only a weak reference, so this call does not keep the activity
        // reachable.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        // With a null parent, the root's layout attributes from the XML are dropped, and addView
        // then gives it the container's default parameters.
        View rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        NativeViewHolder nativeViewHolder = new NativeViewHolder((ViewGroup) rootView);
        if (bean.isBidding()) {
            nativeViewHolder.bindCampaign(campaign, bidNativeHandler);
        } else {
            nativeViewHolder.bindCampaign(campaign, nativeHandler);
        }

        container.addView(rootView);

        // startCountdown sets the skip view's text and posts the first tick on it, so it needs the
        // non-null TextView stored just above.
        startCountdown();
        shown = true;
        return true;
    }

    private void startCountdown() {
        skipView.setVisibility(View.VISIBLE);
        ((TextView) skipView).setText(AppProxy.getAppContext().getString(R.string.do_ads_click_to_skip, countdown));
        skipView.postDelayed(countdownTask, 1000);
        // When shouldDislike returns true, skip is clickable from the start instead of from the
        // tick that shows 2.
        if (AdUtils.shouldDislike(ParametersConfig.splashConfigs, getAdPositionTag(), bean)) {
            bindSkipClick();
        }
    }


    private void bindSkipClick() {
        // The flag makes binding happen once, so later ticks and onResume calls do not replace the
        // listener.
        if (!skipListenerBound && skipView != null) {
            skipListenerBound = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zeroing countdown and removing the pending tick stop the countdown from
                    // calling notifyClosed a second time.
                    countdown = 0;
                    skipView.removeCallbacks(countdownTask);
                    notifyClosed();
                }
            });
        }
    }


    /**
     * Looks up the views of the inflated layout once and binds a single campaign into them. The
     * two bindCampaign overloads differ only in the handler type that receives registerView.
     */
    private class NativeViewHolder {
        private ViewGroup rootView;
        private MBMediaView mediaView;
        private ImageView logoView;
        private TextView titleView, descView;
        private Button ctaButton;
        private MBAdChoice adChoice;

        //ad_applogo,ad_applabel
        ImageView appLogoView;
        TextView appLabelView;

        public NativeViewHolder(ViewGroup rootView) {
            this.rootView = rootView;
            mediaView = rootView.findViewById(R.id.mbridge_mediaview);
            logoView = rootView.findViewById(R.id.img_logo);
            titleView = rootView.findViewById(R.id.text_title);
            descView = rootView.findViewById(R.id.text_desc);
            ctaButton = rootView.findViewById(R.id.btn_cta);

            adChoice = rootView.findViewById(R.id.ad_choice);
            appLogoView = rootView.findViewById(R.id.ad_applogo);
            appLabelView = rootView.findViewById(R.id.ad_applabel);
        }

        public void bindCampaign(Campaign campaign, MBNativeHandler nativeHandler) {
            fillViews(campaign);
            rootView.setClickable(true);
            // In button-only mode just the call-to-action button is registered, so taps elsewhere
            // on the ad are not passed to the SDK. The root is made clickable in both modes.
            if (SdkConfig.isButtonClickOnly()) {
                nativeHandler.registerView(ctaButton, campaign);
            } else {
                nativeHandler.registerView(rootView, campaign);
            }
        }

        public void bindCampaign(Campaign campaign, MBBidNativeHandler bidNativeHandler) {
            fillViews(campaign);
            rootView.setClickable(true);
            if (SdkConfig.isButtonClickOnly()) {
                bidNativeHandler.registerView(ctaButton, campaign);
            } else {
                bidNativeHandler.registerView(rootView, campaign);
            }
        }

        private void fillViews(Campaign campaign) {
            mediaView.setNativeAd(campaign);
            adChoice.setCampaign(campaign);

            // Glide is given the application context rather than the activity, so the icon load
            // follows the app's lifecycle.
            Glide
                    .with(activity.getApplicationContext())
                    .load(campaign.getIconUrl())
                    .into(logoView);
            // Concatenating an empty string turns a null name or description into the text "null"
            // instead of passing null to setText.
            titleView.setText(campaign.getAppName() + "");
            descView.setText(campaign.getAppDesc() + "");
            ctaButton.setText(campaign.getAdCall());
            ctaButton.setVisibility(View.VISIBLE);

            appLabelView.setText(appLabel);
            appLogoView.setImageDrawable(appIcon);
        }
    }
}
