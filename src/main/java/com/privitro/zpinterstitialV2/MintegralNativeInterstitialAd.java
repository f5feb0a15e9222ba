/*
 * Displays one native campaign from the MBridge SDK as an interstitial inside a host container.
 * The constructors store either a bidding or a non-bidding handler, and show accepts only the one
 * that matches bean.isBidding(). show inflates a layout, fills and registers it through
 * NativeAdBinder, attaches it to the container and then starts a close countdown on the close
 * view. The close listener is bound at most once, by whichever comes first of the countdown, the
 * dislike rule or handleAdClick. releaseResources frees whichever handler is held.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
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
import com.mbridge.msdk.out.MBridgeSDKFactory.MBridgeSDK;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.widget.MBAdChoice;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Native Single Interstitial Ad
 */
class MintegralNativeInterstitialAd extends BaseInterstitialAd implements View.OnClickListener {

    /**
     * Needed by both constructors' paths; show returns false while it is null.
     */
    private Campaign campaign;
    /**
     * 普通广告
     */
    private MBNativeHandler nativeHandler;
    /**
     * 竞价广告
     */
    private MBBidNativeHandler bidNativeHandler;


    /**
     * Null until show has attached the content and looked up the close view, so countdown and
     * binding calls before then do nothing.
     */
    private TextView closeButton;

    /**
     * Always set by the common constructor; show rejects 0 before inflating.
     */
    private int layoutResId;

    /**
     * Runs once a second, decrementing closeCountdownSeconds and printing it on the close button. Once
     * closeCountdownSeconds drops below 2 the close click is bound. At 0 or below, the label switches to the
     * plain close text and the loop stops. Starting from 5, the button becomes clickable on the
     * fourth tick, when the value is 1.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The counter drops before it is printed, so a start value of 5 first shows 4, one
            // second after show.
            closeCountdownSeconds--;
            closeButton.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            if (closeCountdownSeconds < 2){
                bindCloseListener();
            }

            closeButton.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            // After onClick zeroes the counter, the next tick makes it -1, which still passes this
            // test and ends the loop.
            if (closeCountdownSeconds <= 0) {
                closeButton.setText(R.string.click_to_close);
                closeButton.removeCallbacks(countdownTask);
                return;
            }

            // Each run schedules exactly one successor on the close view's queue, so the loop ends
            // only through the return above.
            closeButton.postDelayed(this, 1000);
        }
    };

    /**
     * Only the non-bidding handler is set here, so bean.isBidding() must be false for show to
     * succeed.
     */
    public MintegralNativeInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean bean, MBNativeHandler nativeHandler, Campaign campaign) {
        // Delegates first so the campaign and layout are set before the handler is stored.
        this(adPositionTag, bean, campaign);

        this.nativeHandler = nativeHandler;
    }

    /**
     * Only the bidding handler is set here, so bean.isBidding() must be true for show to
     * succeed.
     */
    public MintegralNativeInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean bean, MBBidNativeHandler bidNativeHandler, Campaign campaign) {
        this(adPositionTag, bean, campaign);

        this.bidNativeHandler = bidNativeHandler;
    }

    /**
     * Leaves both handlers null, so an instance built only through this constructor fails show in
     * either branch.
     */
    public MintegralNativeInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean bean, Campaign campaign) {
        super(adPositionTag, bean);

        this.campaign = campaign;

        layoutResId = R.layout.mtg_native_custom_container_interstitial_o;
    }

    /**
     * Keeps the close listener from being bound twice by the countdown, the dislike rule and
     * handleAdClick.
     */
    private boolean clickBound;

    /**
     * A call before closeButton exists leaves clickBound false, so a later call can still bind.
     */
    private void bindCloseListener() {
        if (!clickBound && closeButton != null) {
            clickBound = true;
            closeButton.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Zeroing the counter makes the next countdown tick set the close text and end the loop.
        closeCountdownSeconds = 0;

        // Dismiss only while the host activity is still alive.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    private void startCloseCountdown() {
        if (closeButton != null) {
            closeButton.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            closeButton.setVisibility(View.VISIBLE);
            closeButton.postDelayed(countdownTask, 1000);
            // When the dislike rule matches, close works at once instead of after the countdown.
            if (AdUtils.shouldDislike(ParametersConfig.interstitialConfigs, getAdPositionTag(), bean)) {
                bindCloseListener();
            }
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup adView) {
        // Each failed check returns false before anything is inflated or attached, and played
        // stays unset.
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, adView)) {
            return false;
        }
        // The handler checked must match the bidding flag. A missing campaign fails either way.
        if (bean.isBidding()){
            if (bidNativeHandler ==null || campaign ==null) {
                return false;
            }
        } else {
            if (nativeHandler ==null || campaign ==null) {
                return false;
            }
        }
        if (layoutResId == 0) {
            return false;
        }
        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        // The activity is passed as a WeakReference, so the SDK holding it does not keep it
        // reachable.
        mBridgeSDK.updateDialogWeakActivity(new WeakReference<>(activity));
        adView.setVisibility(View.VISIBLE);
        // Inflated without a parent. It is attached to adView only after the campaign is bound.
        View contentView = LayoutInflater.from(activity).inflate(layoutResId, null);
        // The binder finds its views inside the detached content, so they come from this inflation
        // alone and not from anything already in adView.
        NativeAdBinder builder = new NativeAdBinder((ViewGroup) contentView);
        if (bean.isBidding()){
            builder.bindCampaign(campaign, bidNativeHandler);


        } else {
            builder.bindCampaign(campaign, nativeHandler);
        }
        adView.addView(contentView);
        // Looked up after the content is added, so the close view may come from the inflated
        // layout.
        closeButton = adView.findViewById(R.id.iv_close);

        // Started last because the countdown posts its ticks on closeButton.
        startCloseCountdown();

        // Reached only when every check passed and the content was attached.
        played = true;

        return true;
    }

    /**
     * A click on the ad makes close usable at once. notifyClick runs even when the activity is
     * finishing and nothing is bound.
     */
    public void handleAdClick() {
        if (activity != null && !activity.isFinishing()) {
            bindCloseListener();
        }
        notifyClick();
    }


    /**
     * Only the handlers are freed. The campaign, the views and any pending countdown tick are left
     * as they are.
     */
    @Override
    public void releaseResources() {
        // Handlers are released and nulled so a repeated destroy does nothing.
        if (nativeHandler!=null){
            nativeHandler.release();
            nativeHandler = null;
        }
        if (bidNativeHandler!=null){
            bidNativeHandler.bidRelease();
            bidNativeHandler = null;
        }

    }

    /**
     * Holds the views of one inflated layout, looked up once. Every view but adPvView is used
     * without a null check, so the layout must contain them.
     */
    private class NativeAdBinder {

        private MBMediaView mediaView;
        private ImageView logoView;
        private TextView titleView;
        private TextView descView;
        private Button ctaButton;
        private MBAdChoice adChoice;
        private ViewGroup rootView;
        private TextView adPvView;

        public NativeAdBinder(ViewGroup parentView) {
            this.rootView = parentView;
            mediaView = parentView.findViewById(R.id.mbridge_mediaview);
            logoView = parentView.findViewById(R.id.img_logo);
            titleView = parentView.findViewById(R.id.text_title);
            descView = parentView.findViewById(R.id.text_desc);
            ctaButton = parentView.findViewById(R.id.btn_cta);
            adChoice = parentView.findViewById(R.id.ad_choice);
            adPvView = parentView.findViewById(R.id.ad_pv);
        }

        /**
         * The overload is chosen by the handler's static type, which keeps the bidding and
         * non-bidding paths apart.
         */
        public void bindCampaign(Campaign campaign, MBNativeHandler nativeHandler) {
            this.fillViews(campaign);

            // The root is always clickable. Whether the SDK registers only the CTA button or the
            // whole layout depends on SdkConfig.
            rootView.setClickable(true);
            if (SdkConfig.isButtonClickOnly()) {
                // In button-only mode the SDK is given only the CTA button. The root still
                // consumes touches because of the setClickable call above.
                nativeHandler.registerView(ctaButton, campaign);
            } else {
                nativeHandler.registerView(rootView, campaign);
            }
        }

        /**
         * Same steps as the non-bidding overload, using the bidding handler's registerView.
         */
        public void bindCampaign(Campaign campaign, MBBidNativeHandler bidNativeHandler) {
            this.fillViews(campaign);

            rootView.setClickable(true);
            if (SdkConfig.isButtonClickOnly()) {
                bidNativeHandler.registerView(ctaButton, campaign);
            } else {
                bidNativeHandler.registerView(rootView, campaign);
            }
        }

        private void fillViews(Campaign campaign) {
            // The media view and ad-choice view take the campaign itself and not extracted fields.
            mediaView.setNativeAd(campaign);
            adChoice.setCampaign(campaign);
            // The application context ties the icon load to the app lifecycle rather than the
            // activity's.
            Glide.with(activity.getApplicationContext()).load(campaign.getIconUrl()).into(logoView);
            // Concatenating with "" turns a null name or description into the text "null" instead
            // of passing null.
            titleView.setText(""+campaign.getAppName());
            descView.setText(""+campaign.getAppDesc());
            // Unlike the title and description, the call-to-action text is passed as it is, with
            // no concatenation.
            ctaButton.setText(campaign.getAdCall());
            ctaButton.setVisibility(View.VISIBLE);

            if (adPvView != null) {
                // nextInt(22999) yields 0 to 22998, so the shown number ranges from 72009 to
                // 95007.
                adPvView.setText(AppProxy.getContext().getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
            }
        }
    }
}
