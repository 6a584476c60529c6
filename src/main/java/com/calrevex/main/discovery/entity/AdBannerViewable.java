package com.calrevex.main.discovery.entity;

import com.calrevex.model.json.Advert;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.model.DrareVelAdModel;

import java.util.ArrayList;
import java.util.List;

public class AdBannerViewable extends DiscoveryItem {
    /**
     * Shared instance returned when there are no ads. Its banners field stays null, so callers
     * check for null and must not modify it.
     */
    public static final AdBannerViewable EMPTY = new AdBannerViewable();

    public List<Advert.Banner> banners;

    /**
     * Builds one banner per ad, in the same order. Null or empty input yields EMPTY.
     */
    public static AdBannerViewable fromAds(List<DrareVelAdModel> calrevexAdvs) {
        if (ToastLocationUtils.isCollectionEmpty(calrevexAdvs)) {
            return EMPTY;
        } else {
            final AdBannerViewable bannerViewable = new AdBannerViewable();
            bannerViewable.banners = new ArrayList<>(calrevexAdvs.size());
            for (DrareVelAdModel ad : calrevexAdvs) {
                final Advert.Banner banner = new Advert.Banner();
                banner.advlogo = ad.image;
                banner.title = "";
                banner.link = ad.link;
                banner.extLink = ad.extLink;
                banner.adId = ad.adId;
                banner.materialId = ad.materialId;
                banner.monitor = ad.monitor;
                bannerViewable.banners.add(banner);
            }

            return bannerViewable;
        }
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
