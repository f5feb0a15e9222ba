/*
 * Renders one openadsdk feed ad into a host container and passes its clicks, shows and dislikes on
 * to the base controller. The constructor fixes the layout resource from the item's ad type id.
 * `show` checks readiness, then `createAdView` picks a builder by the ad's image mode. Each
 * builder inflates that layout, wraps it in a view holder and calls `bindAdData`, which registers
 * the views with the SDK and fills the text, icon, network logo and action button. `feedAd` is
 * shared state: `releaseResources` destroys and nulls it, so a later `show` returns false.
 */
package com.privitro.new1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.ViewSizeUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class ToutiaoFeedAd extends AbstractAdController {
    /**
     * Application context from `AppProxy`, used for inflating and for Glide. The activity is
     * passed separately wherever the SDK or a new view needs one.
     */
    private Context context;
    /**
     * Stays 0 when no branch of the constructor matched, and `show` refuses to render in that
     * case.
     */
    private int layoutId;
    /**
     * Null after `releaseResources`.
     */
    private TTFeedAd feedAd;

    public ToutiaoFeedAd(@NonNull String adPosition, @NonNull ItemBean itemBean, @NonNull TTFeedAd tTFeedAd) {
        super(adPosition, itemBean);

        this.feedAd = tTFeedAd;
        this.context = AppProxy.getInstance().getApplicationContext();
        // layout is chosen by the ad type id; unknown types leave it at 0
        String adTypeId = itemBean.getAdTypeId();
        // Each branch compares against a decrypted constant and the first match wins. `adTypeId`
        // must not be null, since `equals` is called on it.
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.m_native_custom_container_banner_150;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ttm_view_main_banner_ad;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.m_native_page;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.m_native_custom_container_done;
        }
    }

    /**
     * Builds the layout for video image modes. The media frame is the only view in the builder's
     * click list. Every video callback is empty, so playback events change nothing here. When the
     * SDK supplies no ad view, the layout is returned without video.
     */
    private View createMediaView(final Activity activity) {
        View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
        final MediaViewHolder holder = new MediaViewHolder(adView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(holder.mediaView);
        bindAdData(activity, holder, clickViews, feedAd);
        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {

            }

            @Override
            public void onVideoError(int p0, int p1) {
                //视频加载失败
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                //视频开始播放
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                //视频暂停
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                //视频恢复播放
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                //视频播放进度回调
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                //视频播放完成
            }
        });

        final View view = feedAd.getAdView();
        if (view == null) {
            return adView;
        }
        // Posted so the frame has been laid out before its width is read. The height follows the
        // SDK view's aspect ratio. Example: a 1080 px frame with a 640×360 view gives a ratio of
        // about 1.78, so the height is 1080 / 1.78 ≈ 607. A 0 px high SDK view makes the ratio
        // infinite and the height 0.
        holder.mediaView.post(new Runnable() {
            @Override
            public void run() {
                int width = holder.mediaView.getWidth();
                int height = view.getHeight();
                double ratio = (double) view.getWidth() / height;
                ViewSizeUtils.setViewSize(holder.mediaView, width, (int) (width / ratio));
            }
        });

        // A view that already has a parent is left where it is, because `addView` would throw on
        // it.
        if (view.getParent() == null) {
            holder.mediaView.removeAllViews();
            holder.mediaView.addView(view);
        }

        return adView;
    }

    /**
     * Three-image layout. With fewer than three images, the image views stay empty but the text
     * and button are still bound. An image that is null or not valid is skipped on its own.
     */
    private View createThreeImageView(final Activity activity) {
        View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
        final ThreeImageViewHolder holder = new ThreeImageViewHolder(adView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(holder.image1);
        clickViews.add(holder.image2);
        clickViews.add(holder.image3);
        bindAdData(activity, holder, clickViews, feedAd);
        if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
            TTImage image1 = feedAd.getImageList().get(0);
            TTImage image2 = feedAd.getImageList().get(1);
            TTImage image3 = feedAd.getImageList().get(2);
            if (image1 != null && image1.isValid()) {
                Glide.with(context).load(image1.getImageUrl()).into(holder.image1);
            }
            if (image2 != null && image2.isValid()) {
                Glide.with(context).load(image2.getImageUrl()).into(holder.image2);
            }
            if (image3 != null && image3.isValid()) {
                Glide.with(context).load(image3.getImageUrl()).into(holder.image3);
            }
        }
        return adView;
    }

    /**
     * Poster layout: only the first image of the list is loaded.
     */
    private View createPosterView(Activity activity) {
        View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
        final PosterViewHolder holder = new PosterViewHolder(adView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(holder.posterImage);
        bindAdData(activity, holder, clickViews, feedAd);
        if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(context).load(image.getImageUrl()).into(holder.posterImage);
            }
        }
        return adView;
    }

    private View createAdView(Activity activity) {
        // Every other mode, unknown ones included, falls through to the poster builder.
        switch (feedAd.getImageMode()) {
            case 4:// 三图
                return createThreeImageView(activity);
            case 5:// 视频广告
            case 15:// 视频广告
                return createMediaView(activity);
            default:
                return createPosterView(activity);
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup adContainer) {
        // The checks run in order: the controller's readiness, the base class's own checks, a
        // released ad, and a layout that did not match. The view is built only after all of them
        // pass, and `shown` is set only once it has been added.
        if (!isPrepared()) {
            return false;
        }
        if (!super.show(activity, adContainer)) {
            return false;
        }
        if (this.feedAd == null) {
            return false;
        }
        if (this.layoutId == 0) {
            return false;
        }

        adContainer.addView(createAdView(activity));
        shown = true;
        return true;
    }

    @Override
    public void releaseResources() {
        // The null check makes a second call do nothing.
        if (this.feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    /**
     * Hands the SDK three lists in the order it takes them: the builder's image or media views,
     * the `clickView` list built here, and a list holding only the action button. The close button
     * goes in as the dislike view. The listener maps both click kinds to `notifyClicked` and a
     * show to `notifyExposed`.
     */
    private void bindAdData(Activity activity, final AdViewHolder holder, List<View> adClickViews, TTFeedAd ad) {
        bindDislike(holder.closeButton, ad, activity);

        List<View> clickView = new ArrayList<>();
        holder.root.setClickable(true);
        // With the button-only switch on, the second list holds just the download button.
        // Otherwise it holds the root, title, description, icon, the holder's own image views and
        // the button.
        if (SdkConfig.isButtonClickOnly()) {
            clickView.add(holder.downloadButton);
        } else {
            clickView.add(holder.root);
            clickView.add(holder.titleText);
            clickView.add(holder.descText);
            clickView.add(holder.logo);
            if (holder instanceof PosterViewHolder) {
                clickView.add(((PosterViewHolder) holder).posterImage);
            } else if (holder instanceof MediaViewHolder) {
                clickView.add(((MediaViewHolder) holder).mediaView);
            } else if (holder instanceof ThreeImageViewHolder) {
                clickView.add(((ThreeImageViewHolder) holder).image1);
                clickView.add(((ThreeImageViewHolder) holder).image2);
                clickView.add(((ThreeImageViewHolder) holder).image3);
            }

            clickView.add(holder.downloadButton);
        }
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.downloadButton);
        ad.registerViewForInteraction((ViewGroup) holder.root, adClickViews, clickView, creativeViews, holder.closeButton, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyExposed();
            }
        });
        holder.titleText.setText(ad.getTitle());
        holder.descText.setText(ad.getDescription());
        TTImage img = ad.getIcon();
        // The icon is loaded only when the SDK image is valid and has a URL.
        if (img != null && img.isValid() && img.getImageUrl() != null) {
            Glide.with(context).load(img.getImageUrl()).into(holder.logo);
        }
        Bitmap logo = ad.getAdLogo();
        // A fresh `ImageView`, created from the activity, fills the logo group each time. The
        // group is made visible only when the SDK returns a logo bitmap.
        if (logo != null) {
            holder.adNetworkLogoGroup.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.adNetworkLogoGroup.addView(imageView);
            imageView.setImageBitmap(logo);
        }

        // `ad_pv` is missing from some layouts, which leaves this field null. The number is random
        // in 72009..95007, because `nextInt(22999)` yields 0..22998.
        if (holder.pvText != null) {
            holder.pvText.setText(context.getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
        }

        Button downloadButton = holder.downloadButton;
        // Types 2, 3 and 5 show the button with a fixed decrypted label. Type 4 gives the SDK the
        // activity for app downloads and lets the download listener drive the label. Every other
        // type hides the button.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(StringDecryptor.decrypt(""));
                break;
            case 4:
                ad.setActivityForDownloadApp(activity);
                downloadButton.setVisibility(View.VISIBLE);
                bindDownloadListener(downloadButton, holder, ad);
                break;
            case 5:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(StringDecryptor.decrypt(""));
                break;
            default:
                downloadButton.setVisibility(View.GONE);
        }
    }

    private void bindDownloadListener(Button downloadButton, final AdViewHolder adViewHolder, TTFeedAd ad) {
        final Button button = downloadButton;
        // Each callback replaces the button text. Active and paused states show a percentage, and
        // the other states show a fixed decrypted label.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                button.setText(StringDecryptor.decrypt(""));
            }

            @Override
            @SuppressLint("")
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                // The `total <= 0` check prevents a division by zero. Example: 3,500,000 of
                // 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50. Multiplying before dividing
                // keeps integer precision.
                if (total <= 0) {
                    button.setText(StringDecryptor.decrypt(""));
                } else {
                    long value = current * 100 / total;
                    button.setText(value + StringDecryptor.decrypt(""));
                }
            }

            @Override
            @SuppressLint("")
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                if (total <= 0) {
                    button.setText(StringDecryptor.decrypt(""));
                } else {
                    long value = current * 100 / total;
                    button.setText(value + StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                button.setText(StringDecryptor.decrypt(""));
            }

            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {
                button.setText(StringDecryptor.decrypt(""));
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                button.setText(StringDecryptor.decrypt(""));
            }
        });
    }

    /**
     * A layout without a close button gets no dislike handling. Choosing a reason in the SDK
     * dialog closes the ad, while cancelling keeps it. With no dialog available, a tap closes the
     * ad directly.
     */
    private void bindDislike(View btn, TTFeedAd ad, Activity ac) {
        if (btn == null) {
            return;
        }
        btn.setVisibility(View.VISIBLE);
        final TTAdDislike dislikeDialog = ad.getDislikeDialog(ac);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int pos, String value, boolean enforce) {
                    close();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
        }
        btn.setOnClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog();
            } else {
                close();
            }
        });
    }

    /**
     * Looks up the ids shared by every layout. An id absent from a layout leaves its field null.
     * Only `pvText` is null-checked in `bindAdData`, and only the close button in `bindDislike`.
     */
    private static class AdViewHolder {
        ImageView logo;
        ImageView closeButton;
        TextView titleText;
        TextView descText;
        Button downloadButton;
        RelativeLayout adNetworkLogoGroup;
        TextView pvText;
        View root;

        public AdViewHolder(View root) {
            this.root = root;
            logo = root.findViewById(R.id.img_logo);
            closeButton = root.findViewById(R.id.iv_close);
            downloadButton = root.findViewById(R.id.btn_download);
            titleText = root.findViewById(R.id.text_title);
            descText = root.findViewById(R.id.text_desc);
            adNetworkLogoGroup = root.findViewById(R.id.group_adnetwork_logo);
            pvText = root.findViewById(R.id.ad_pv);
        }
    }

    private static class PosterViewHolder extends AdViewHolder {
        ImageView posterImage;

        PosterViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.img_poster);
        }
    }

    private static class ThreeImageViewHolder extends AdViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;

        ThreeImageViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.ad_image_image1);
            image2 = itemView.findViewById(R.id.ad_image_image2);
            image3 = itemView.findViewById(R.id.ad_image_image3);
        }
    }

    private static class MediaViewHolder extends AdViewHolder {
        /**
         * Frame that receives the SDK's video view in `createMediaView`.
         */
        FrameLayout mediaView;

        MediaViewHolder(View itemView) {
            super(itemView);
            mediaView = itemView.findViewById(R.id.gdt_media_view);
        }
    }
}
