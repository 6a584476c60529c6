package com.calrevex.base.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.calrevex.CalrevexApp;
import com.calrevex.net.my.DramaApiProvider;
import com.calbefen.model.DrareVelAdModel;
import com.calbefen.model.DrareVelAdResponse;
import com.calbefen.model.ad.AdCandidate;
import com.calbefen.model.ad.MaterialContent;
import com.calbefen.util.AppInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Process-wide holder for one ad config fetched from the server, with flags that decide whether it
 * can be shown. It also prefetches the ad's images and videos.
 */
public class AdManager {

    public CompositeSubscription subscriptions = new CompositeSubscription();
    public DrareVelAdModel adModel;

    public Context context;
    public volatile boolean loaded = false;//外层广告数据
    public boolean hasAdData = false;//外层广告数据
    public boolean limitReached = false;//是否超出展示上限
    public boolean hasContent = false;//是否有广告内容，图片或视频

    public static AdManager instance;

    public static int screenWidth, screenHeight;//图片广告 在下载时就进行缩小

    /**
     * Screen size is read once, on the first call. After that, the context passed in is not used.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {

            screenWidth = CalrevexApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
            screenHeight = CalrevexApp.getAppContext().getResources().getDisplayMetrics().heightPixels;

            instance = new AdManager(context);
        }
        return instance;
    }

    public DrareVelAdModel getReadyAd() {
        if (loaded && hasAdData) {
            return adModel;
        } else {
            return null;
        }
    }

    //判断是否能够拉取必要的广告信息
    public boolean isAdAvailable() {
        // All four flags must hold. limitReached is set when today's show count has reached the
        // ad's maxShowCount.
        return loaded && hasAdData && hasContent && !limitReached;
    }

    public void loadAd() {
        Map<String, String> mapA = new HashMap<>();
        mapA.put("clientType", "android");
        mapA.put("version_name", AppInfoUtils.getVersionName());
        mapA.put("positionIds", Integer.toString(1070));
        mapA.put("phoneModel", "android");
        mapA.put("screenHeight", Integer.toString(screenHeight));
        mapA.put("screenWidth", Integer.toString(screenWidth));

        subscriptions.add(DramaApiProvider.getInstance().getAdApi().rxAD(mapA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DrareVelAdResponse>() {
                    @Override
                    public void call(DrareVelAdResponse drareVelAdResponse) {
                        // Only the first config of the first data entry is used. Any other entries
                        // are ignored.
                        if (drareVelAdResponse != null && drareVelAdResponse.getData() != null
                                && drareVelAdResponse.getData().size() > 0) {
                            if (drareVelAdResponse.getData().get(0).getConfig() != null
                                    && drareVelAdResponse.getData().get(0).getConfig().size() > 0) {
                                adModel = drareVelAdResponse.getData().get(0).getConfig().get(0);
                                hasAdData = true;
                                if (adModel != null && adModel.content != null) {
                                    hasContent = true;
                                }

                                //判断是否超出上限
                                if ((AdVideoCache.getShowCount(adModel.adId) >= adModel.maxShowCount)) {
                                    limitReached = true;
                                }
                            }
                        }
                        // Set even when the response is empty, but not on a network error, which
                        // Actions.empty() swallows. In that case loaded stays false.
                        loaded = true;

                        // adModel is a field, so an empty response keeps the model from an earlier
                        // load, and that model is cached again.
                        if (adModel != null) {
                            cacheModelMaterials(adModel);
                        }

                    }
                }, Actions.empty()));

    }

    public final void cacheMaterial(MaterialContent material) {
        if (material != null) {
            downloadMaterial(material);
        }
    }


    /**
     * Builds the list of every URL the current model uses before running cleanup. Any URL missing
     * from that list has its cached video deleted.
     */
    public final void cacheModelMaterials(DrareVelAdModel model) {
        if (model == null) {
            return;
        }
        List<MaterialContent> mlst = new ArrayList<>();
        if (model.getCandidates() != null && model.getCandidates().size() != 0) {
            for (AdCandidate adCandidate : model.getCandidates()) {
                if (adCandidate != null && adCandidate.getContent() != null && adCandidate.getContent().size() != 0)
                    for (MaterialContent materialContent : adCandidate.getContent()) {
                        mlst.add(materialContent);
                    }
            }
        }

        List<String> lstUrl = new ArrayList<>();
        if (model.content != null) {
            lstUrl.add(model.content.url);
        }
        if (!mlst.isEmpty()) {
            for (MaterialContent materialContent : mlst) {
                lstUrl.add(materialContent.url);
            }
        }

        //cleanup 文件缓存目录
        AdVideoCache.cleanupOldVideos(lstUrl);


        //默认素材
        if (model.content != null) {
            downloadMaterial(model.content);
        }
        if (!mlst.isEmpty()) {
            for (MaterialContent materialContent : mlst) {
                cacheMaterial(materialContent);
            }
        }
    }

    /**
     * Type 1 goes to the video cache. Type 0 is handed to i_2 with the screen size, so images are
     * scaled down at download. Other types and empty URLs are skipped.
     */
    public final void downloadMaterial(MaterialContent materialContent) {
        if (materialContent.type == 1 && !TextUtils.isEmpty(materialContent.url)) {
            // Downloads again when no file is recorded, or when the stored file name does not
            // contain this URL's hash.
            if (AdVideoCache.getDownloadedPath(materialContent.url) == null
                    || !AdVideoCache.isVideoDownloaded(context, materialContent.url)) {
                AdVideoCache csc = new AdVideoCache(context);
                csc.downloadVideo(materialContent.url);
            }
        } else if (materialContent.type == 0 && !TextUtils.isEmpty(materialContent.url)) {
            // Fetched into Glide's disk cache (source data), where the splash screen reads it.
            Glide.with(CalrevexApp.getAppContext()).load(materialContent.url).downloadOnly(screenWidth, screenHeight);
        }
    }


    public void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Keeps only the application context, so the long-lived instance never holds an Activity.
     */
    public AdManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
