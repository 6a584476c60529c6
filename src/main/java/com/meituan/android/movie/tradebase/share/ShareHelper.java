package com.meituan.android.movie.tradebase.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.util.ImageStoreUtils;

import java.util.Set;

public final class ShareHelper {
    /**
     * Saves the bitmap once and shares the same cached path to every channel the host reports.
     */
    public static void shareImage(Activity activity, String extra, Bitmap bitmap) {
        Context applicationContext = activity.getApplicationContext();
        IShareBridge iShareBridge = ProviderLoader.load(applicationContext, IShareBridge.class);
        Set<Integer> hostAppImageChannelSet = iShareBridge.getHostAppImageChannelSet();
        // When the host reports no image channels (null or empty set), nothing is saved or shared.
        if (hostAppImageChannelSet != null && !hostAppImageChannelSet.isEmpty()) {
            String saveBitmapToCache = ImageStoreUtils.saveBitmapToCache((Context) activity, bitmap);
            SparseArray<ShareParams> sparseArray = new SparseArray<>(hostAppImageChannelSet.size());
            for (Integer num : hostAppImageChannelSet) {
                int intValue = num.intValue();
                ShareParams shareParams = new ShareParams();
                shareParams.channel = 1;
                shareParams.content = saveBitmapToCache;
                // Channel 3 takes extra as imageUrl with an empty title; every other channel takes
                // extra as title.
                if (intValue == 3) {
                    shareParams.title = "";
                    shareParams.imageUrl = extra;
                } else {
                    shareParams.title = extra;
                    shareParams.imageUrl = "";
                }
                // Keys come from a Set, so each channel appears once in the array.
                sparseArray.append(intValue, shareParams);
            }
            iShareBridge.share(activity, sparseArray);
        }
    }
}
