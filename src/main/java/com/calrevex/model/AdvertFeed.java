package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts ads into three lists by adType. All three start empty unless a patch replaces the
 * constructor.
 */
public class AdvertFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1403221048796413634L;

    public List<Advert> bottomAds;
    public List<Advert> headAds;
    public List<Advert> middleAds;

    public AdvertFeed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2556fb63f64c7f5118196a3176b1984c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            this.bottomAds = new ArrayList();
            this.headAds = new ArrayList();
            this.middleAds = new ArrayList();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2556fb63f64c7f5118196a3176b1984c", new Class[0], Void.TYPE);
    }

    public void addItem(Advert ad) {
        if (!PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, "25e396c6ed83b56d54f787e0ade7ace6", 4611686018427387904L, new Class[]{Advert.class}, Void.TYPE)) {
            // Null ads, empty adType and unknown types are dropped silently. Type matching ignores
            // case.
            if (ad != null && !StringUtils2.isEmpty(ad.adType)) {
                // nor_pic and discount both go to the middle list.
                if ("nor_pic".equalsIgnoreCase(ad.adType) || "discount".equalsIgnoreCase(ad.adType)) {
                    this.middleAds.add(ad);
                } else if ("top_pic".equalsIgnoreCase(ad.adType)) {
                    this.headAds.add(ad);
                } else if ("text".equalsIgnoreCase(ad.adType)) {
                    this.bottomAds.add(ad);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, "25e396c6ed83b56d54f787e0ade7ace6", new Class[]{Advert.class}, Void.TYPE);
        }
    }

    public boolean isHeadDiff(AdvertFeed adFeed) {
        if (PatchProxy.isSupport(new Object[]{adFeed}, this, changeQuickRedirect, false, "12f2d28b4498a726acaf04c755905031", 4611686018427387904L, new Class[]{AdvertFeed.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adFeed}, this, changeQuickRedirect, false, "12f2d28b4498a726acaf04c755905031", new Class[]{AdvertFeed.class}, Boolean.TYPE)).booleanValue();
        }
        // A null feed, a null list on either side or a different count always counts as changed.
        if (adFeed == null || this.headAds == null || adFeed.headAds == null || adFeed.headAds.size() != this.headAds.size()) {
            return true;
        }
        // Pairs are compared by position, so the same ads in a new order can report a change. Each
        // pair is checked with Advert.isDiff.
        for (int i = 0; i < this.headAds.size(); i++) {
            if (this.headAds.get(i).isDiff(adFeed.headAds.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isMiddleDiff(AdvertFeed adFeed) {
        if (PatchProxy.isSupport(new Object[]{adFeed}, this, changeQuickRedirect, false, "6af61f4e74e8a8565e35ebd3c044be7d", 4611686018427387904L, new Class[]{AdvertFeed.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adFeed}, this, changeQuickRedirect, false, "6af61f4e74e8a8565e35ebd3c044be7d", new Class[]{AdvertFeed.class}, Boolean.TYPE)).booleanValue();
        }
        if (adFeed == null || this.middleAds == null || adFeed.middleAds == null || adFeed.middleAds.size() != this.middleAds.size()) {
            return true;
        }
        // Same rules as isHeadDiff, applied to middleAds.
        for (int i = 0; i < this.middleAds.size(); i++) {
            if (this.middleAds.get(i).isDiff(adFeed.middleAds.get(i))) {
                return true;
            }
        }
        return false;
    }
}
