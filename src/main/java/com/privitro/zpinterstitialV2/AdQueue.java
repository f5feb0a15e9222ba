/*
 * Keeps a list of ads and hands out one prepared ad picked by AdUtils.pickWeightedAd. Each lookup
 * also removes ads that are not prepared from the stored list, so size() counts only the ads still
 * prepared after that removal.
 */
package com.privitro.zpinterstitialV2;

import androidx.annotation.Nullable;

import com.privitro.new1.Ad;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AdQueue {

    private List<Ad> ads = new ArrayList<>();

    @Nullable
    public Ad getPreparedAd() {
        if (CollectionUtils.isEmpty(ads)) {
            return null;
        } else {
            // Iterating a copy lets unprepared ads be removed from the stored list without
            // disturbing the loop.
            List<Ad> readyAds = new ArrayList<>(ads); // 先浅拷贝一份
            ListIterator<Ad> iterator = readyAds.listIterator();
            // 删除没有准备好的广告
            while (iterator.hasNext()) {
                Ad ad = iterator.next();
                if (!ad.isPrepared()) {
                    iterator.remove();
                    ads.remove(ad);
                }
            }
            if (CollectionUtils.isEmpty(ads)) {
                return null;
            } else {
                return AdUtils.pickWeightedAd(readyAds);
            }
        }
    }

    public void addAd(Ad ad) {
        ads.add(ad);
    }

    public int size() {
        if (CollectionUtils.isEmpty(ads)) {
            return 0;
        } else {
            getPreparedAd();
            return ads.size();
        }
    }
}
