/*
 * Renders a Mintegral native campaign into an inflated layout, using either the plain native
 * handler or the bidding handler depending on which constructor was used. The constructor picks
 * the layout once, from the item's ad type. show checks readiness, the handler that matches
 * bean.isBidding(), and the layout, and only then inflates, binds and attaches the view. The inner
 * holder fills in the campaign's media, icon, texts and button, and registers a click target with
 * the handler. releaseResources releases whichever handler is held.
 */
package com.privitro.new1;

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
import com.privitro.sdk.SdkConfig;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.widget.MBAdChoice;

import java.lang.ref.WeakReference;
import java.util.Random;

class MintegralNativeAd extends AbstractAdController {
    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidHandler;
    private Campaign campaign;
    private int layoutId;

    public MintegralNativeAd(@NonNull String positionId, @NonNull ItemBean adItem, MBNativeHandler nativeHandler, Campaign campaign) {
        // Delegates to the campaign-only constructor, so the layout is chosen before the handler
        // is stored. Each construction sets only one of the two handler fields.
        this(positionId, adItem, campaign);
        this.nativeHandler = nativeHandler;
    }

    public MintegralNativeAd(@NonNull String positionId, @NonNull ItemBean adItem, MBBidNativeHandler bidHandler, Campaign campaign) {
        this(positionId, adItem, campaign);
        this.bidHandler = bidHandler;
    }

    public MintegralNativeAd(@NonNull String positionId, @NonNull ItemBean adItem, Campaign campaign) {
        super(positionId, adItem);
        this.campaign = campaign;

        // Pick the layout by ad type
        String adTypeId = adItem.getAdTypeId();
        // Each branch compares the ad type against a decrypted constant. An ad type that matches
        // none of them leaves layoutId at 0, and show then returns false.
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.mtg_native_page;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.mtg_view_main_banner_ad;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.mtg_view_main_banner_150;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.mtg_native_custom_view_done;
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup adContainer) {
        if (!isPrepared()) return false;

        if (!super.show(activity, adContainer)) {
            return false;
        }
        // Which handler must be present depends on the item's bidding flag. An object built with
        // the other constructor fails here instead of binding a null handler.
        if(bean.isBidding()) {
            if (bidHandler == null || campaign == null) {
                return false;
            }
        }else{
            if (nativeHandler == null || campaign == null) {
                return false;
            }
        }
        if (layoutId == 0) return false;
        // The SDK gets only a weak reference to the showing activity, so it does not keep that
        // activity alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        // The layout is inflated without a parent, so the layout attributes of its root element
        // are not applied by this inflation.
        View recycleView = LayoutInflater.from(activity).inflate(layoutId, null);
        CampaignViewHolder viewHolder = new CampaignViewHolder((ViewGroup) recycleView);
        if(bean.isBidding()) {
            viewHolder.bindBidding(campaign, bidHandler);
        }else{
            viewHolder.bindNative(campaign, nativeHandler);
        }
        adContainer.addView(recycleView);

        /**
         * 多给一个关闭按钮
         */
        viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click closes the ad only while the controller's activity exists and is not
                // finishing. Otherwise the click does nothing.
                Activity hostActivity = MintegralNativeAd.this.activity;
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    close();
                }
            }
        });
        shown = true;
        return true;
    }

    /**
     * Holds the views found by id in the chosen layout. Every layout must contain these ids; only
     * the page-view text is checked for null before use.
     */
    private class CampaignViewHolder {
        private ViewGroup root;
        private MBMediaView mediaView;
        private ImageView logoView;
        private TextView titleView;
        private TextView descView;
        private Button ctaButton;
        private MBAdChoice adChoice;
        private View closeView;
        private TextView pvView;

        public CampaignViewHolder(ViewGroup root) {
            this.root = root;
            mediaView = root.findViewById(R.id.mbridge_mediaview);
            logoView = root.findViewById(R.id.img_logo);
            titleView = root.findViewById(R.id.text_title);
            descView = root.findViewById(R.id.text_desc);
            ctaButton = root.findViewById(R.id.btn_cta);
            adChoice = root.findViewById(R.id.ad_choice);
            closeView = root.findViewById(R.id.iv_close);
            pvView = root.findViewById(R.id.ad_pv);
        }

        public void bindNative(Campaign campaign, MBNativeHandler nativeHandler) {
            fillCampaign(campaign);
            root.setClickable(true);
            // In button-click-only mode, only the call-to-action button is registered as the click
            // target. Otherwise the whole root view is registered.
            if(SdkConfig.isButtonClickOnly()) {
                nativeHandler.registerView(ctaButton, campaign);
            }else{
                nativeHandler.registerView(root, campaign);
            }
        }

        /**
         * Same steps as bindNative, but the views are registered with the bidding handler.
         */
        public void bindBidding(Campaign campaign, MBBidNativeHandler bidHandler) {
            fillCampaign(campaign);
            root.setClickable(true);
            if(SdkConfig.isButtonClickOnly()) {
                bidHandler.registerView(ctaButton, campaign);
            }else{
                bidHandler.registerView(root, campaign);
            }
        }

        private void fillCampaign(Campaign campaign) {
            mediaView.setNativeAd(campaign);
            adChoice.setCampaign(campaign);
            // Loads the icon through the application context of the controller's activity field,
            // so the load is not tied to that activity's lifecycle.
            Glide.with(activity.getApplicationContext())
                    .load(campaign.getIconUrl())
                    .into(logoView);
            // Appending an empty string turns a null name or description into the text "null"
            // instead of passing null to setText.
            titleView.setText(campaign.getAppName() + "");
            descView.setText(campaign.getAppDesc() + "");
            ctaButton.setText(campaign.getAdCall());
            ctaButton.setVisibility(View.VISIBLE);

            if (pvView != null) {
                // nextInt(22999) returns 0 to 22998, so after adding 72009 the value lies between
                // 72009 and 95007. That value is formatted into the text_ad_pv string.
                pvView.setText(AppProxy.getContext().getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
            }
        }
    }

    @Override
    public void releaseResources() {
        // Which handler is set depends on the constructor. Each one is released only if present
        // and is then cleared.
        if(nativeHandler!=null){
            nativeHandler.release();
            nativeHandler=null;
        }
        if(bidHandler!=null){
            bidHandler.bidRelease();
            bidHandler=null;
        }
    }
}
