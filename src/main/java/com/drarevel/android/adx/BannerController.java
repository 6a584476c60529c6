package com.drarevel.android.adx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drarevel.android.adx.bean.AdvertBannerResopnse;
import com.drarevel.android.adx.net.ApiClient;
import com.drarevel.android.adx.net.ApiResponse2;
import com.drarevel.android.adx.net.ServiceApi;
import com.drarevel.android.adx.util.DeviceInfo;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Builds a BannerView for one ad position, requests its ads, and reports clicks and displays to
 * the tracker. The setters return this for chaining and belong before build(), because build()
 * starts the request.
 */
public class BannerController {
    private Context context;
    private ViewGroup.LayoutParams layoutParams;

    // 请求参数
    private long positionId;
    private long movieId;
    private HashMap<String, String> requestParams = new HashMap<>();

    /**
     * Tracking tokens: C is passed as the category for every event, A as the click action and B as
     * the view action.
     */
    private static String bannerTokenA = "b_xmm5sgjk";
    private static String bannerTokenB = "b_cy70t5em";
    private static String bannerTokenC = "c_hw1gt8n5";


    private ItemClickListener itemClickListener;
    private ItemDisplayListener itemDisplayListener;
    private LoadListener loadListener;
    // 数据及UI相关
    private BannerView bannerView;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ServiceApi serviceApi;

    private long cinemaId;
    public BannerController(Context context, long positionId) {
        this.context = context;
        // Default height is the width times 0.234375, cut to an int. For example, a 1080 px wide
        // screen gives a 253 px banner.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // default banner height is 15/64 of the screen width
        ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (width * 0.234375F)
        );
        this.layoutParams = defaultLayoutParams;
        serviceApi = new ApiClient().createService(ServiceApi.class);
        this.positionId = positionId;
        // config must be assigned before putRequestParams runs, because that method reads it.
        this.config = AdvertConfigProvider.getConfig(context);
        putRequestParams(context);
    }

    private AdvertConfig config;


    /**
     * Values are read once, when the controller is created, so later city, user or uuid changes do
     * not reach this controller's requests. Only setMovieId adds a key afterwards.
     */
    private void putRequestParams(Context context) {
        requestParams.put("ci", config.cityId());
        requestParams.put("clientType", "android");
        requestParams.put("channelId", config.getChannelId());
        // The same version name is sent under two keys.
        String versionName = DeviceInfo.getVersionName(context);
        requestParams.put("version_name", versionName);
        requestParams.put("clientVersion", versionName);
        requestParams.put("positionIds", positionId + "");
        requestParams.put("uuid", config.uuid());
        requestParams.put("userid", config.getUserId());
        requestParams.put("phoneModel", "android");
        requestParams.put("screenHeight", context.getResources().getDisplayMetrics().heightPixels + "");
        requestParams.put("screenWidth", context.getResources().getDisplayMetrics().widthPixels + "");
        requestParams.put("os", "android");
        requestParams.put("androidid", DeviceInfo.getAndroidId(context));
        requestParams.put("utm_medium", "android");
    }

    /**
     * Clicks on views without a ConfigBean tag are ignored. BannerView tags pages only when a
     * click listener was already set.
     */
    private void bindClickListener(final BannerView bannerView) {
        bannerView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    AdvertBannerResopnse.ConfigBean configBean = (AdvertBannerResopnse.ConfigBean) view.getTag();
                    // Index in the loaded list. It is -1 after the view was reset or when the bean
                    // is not in the list.
                    int realIndex = bannerView.getPosition(configBean);
                    // Only ads with a link are tracked, but the item listener is called for every
                    // tagged click.
                    if (config.getEventTracker() != null && !TextUtils.isEmpty(configBean.link)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("positionId", positionId);
                        map.put("ad_id", configBean.adId);
                        map.put("materialId", configBean.materialId);
                        map.put("movie_id", movieId);
                        map.put("cinema_id", cinemaId);
                        config.getEventTracker().track(bannerTokenC, bannerTokenA, map, "click");
                    }
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(realIndex, configBean, view);
                }
            }
        });
    }


    /**
     * Does nothing until build() has created the view. The request runs on the io scheduler and
     * the result is handled on the main thread. The subscription is kept so hideBanner can cancel
     * it.
     */
    public void loadBanner() {
        if (bannerView == null) return;
        if (serviceApi == null) return;
        Subscription subscription = Observable.just(requestParams)
                .flatMap(new Func1<HashMap<String, String>, Observable<?>>() {
                    @Override
                    public Observable<?> call(HashMap<String, String> stringStringHashMap) {
                        // Reads the field instead of the emitted map; both refer to the same
                        // HashMap.
                        return serviceApi.getBannerData(requestParams);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponse2<>(
                        new Action1<AdvertBannerResopnse>() {
                            @Override
                            public void call(AdvertBannerResopnse response) {
                                boolean suc = false;
                                // Only the first data entry is used. An unsuccessful or empty
                                // response hides the banner and reports false.
                                if (response.success
                                        && response.data != null
                                        && response.data.get(0) != null
                                        && response.data.get(0).config != null
                                        && response.data.get(0).config.size() != 0){
                                    // setData can still return false; that value is passed to the
                                    // load listener.
                                    suc = bannerView.setData(response.data.get(0).config);
                                } else {
                                    hideBanner();
                                }
                                if (loadListener != null)
                                    loadListener.onLoaded(suc);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On errors the listener hears false before the view is hidden.
                                if (loadListener != null)
                                    loadListener.onLoaded(false);
                                hideBanner();
                            }
                        }));
        subscriptions.add(subscription);
    }


    /**
     * Hides and resets the view, then cancels pending requests. After unsubscribe a new composite
     * takes its place, so later requests are kept and can run.
     */
    void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            bannerView.reset();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
            subscriptions = new CompositeSubscription();
        }
    }

    /**
     * 设置Banner的布局参数
     */
    public BannerController setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    /**
     * 设置Banner点击的监听
     */
    public BannerController setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * 设置Banner数据的加载完毕的监听
     */
    public BannerController setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
        return this;

    }


    /**
     * Call this before build() so that the first request carries movieId. The id is also attached
     * to every tracked event.
     */
    public BannerController setMovieId(long movieId){
        this.movieId = movieId;
        requestParams.put("movieId", movieId + "");
        return this;
    }

    /**
     * 这个方法是用来构造Banner View的。
     */
    public BannerView build() {
        // Each call creates a new view, binds both listeners and starts loading. The view returned
        // here stays empty until the response arrives.
        bannerView = new BannerView(context, layoutParams);
        bindClickListener(bannerView);
        bindDisplayListener(bannerView);
        loadBanner();
        return bannerView;
    }

    /**
     * Each display reported by BannerView goes to the tracker with the label "view".
     */
    private void bindDisplayListener(final BannerView bannerView) {
        bannerView.setOnAdViewDisplayListener(new BannerView.OnAdViewDisplayListener() {
            @Override
            public void onAdViewDisplay(int index, AdvertBannerResopnse.ConfigBean configBean) {
                if (itemDisplayListener != null) itemDisplayListener.onItemDisplay(index, configBean, bannerView);
                if (config.getEventTracker() != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("positionId", positionId);
                    params.put("ad_id", configBean.adId);
                    params.put("materialId", configBean.materialId);
                    params.put("movie_id", movieId);
                    params.put("cinema_id", cinemaId);
                    config.getEventTracker().track(bannerTokenC, bannerTokenB, params, "view");
                }
            }
        });
    }


    public static interface LoadListener {
        void onLoaded(boolean success);
    }

    public static interface ItemClickListener {
        void onItemClick(int index, AdvertBannerResopnse.ConfigBean configBean, View itemView);
    }

    public static interface ItemDisplayListener {
        void onItemDisplay(int index, AdvertBannerResopnse.ConfigBean configBean, View itemView);
    }
}
