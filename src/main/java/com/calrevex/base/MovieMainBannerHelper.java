package com.calrevex.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.Keep;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrevex.base.network.NetworkCallFactory;
import com.calrevex.base.network.NetworkScheduler;
import com.calrevex.base.util.AppConfig;
import com.calrevex.base.util.DisplayUtil;
import com.calrevex.views.PagePoint;
import com.drarevel.android.image.service.ImageLoader;
import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieMainBannerHelper {
    /**
     * Every method first asks PatchProxy whether a replacement is registered through
     * changeQuickRedirect. If one is, the call is dispatched there and the method's own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View bannerView;          //广告位ViewRoot
    public AutoPlayViewPager bannerPager;    //banner viewpager
    public PagePoint pagePoint;      //page point
    public String position;      //广告位标识
    public Activity activity;        //Activity
    public Retrofit retrofit;       //网络框架
    public rx.subscriptions.CompositeSubscription subscriptions;

    public MovieMainBannerHelper(Activity activity, String position) {
        if (PatchProxy.isSupport(new Object[]{activity, position}, this, changeQuickRedirect, false, "0b9312155b6b659312ee7872f8a304fe", 6917529027641081856L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, position}, this, changeQuickRedirect, false, "0b9312155b6b659312ee7872f8a304fe", new Class[]{Activity.class, String.class}, Void.TYPE);
        } else {
            subscriptions = new rx.subscriptions.CompositeSubscription();
            this.activity = activity;
            this.position = position;
            // The pager is fixed at 75dp high and starts hidden. It only becomes visible once
            // showBanners receives at least one item.
            bannerView = View.inflate(activity, R.layout.movie_main_banner, null);
            bannerPager = (AutoPlayViewPager) bannerView.findViewById(R.id.banner);
            bannerPager.getLayoutParams().height = DisplayUtil.dp2px(activity, 75.0f);
            pagePoint = (PagePoint) bannerView.findViewById(R.id.guide);
            setViewVisibility(View.GONE);
            retrofit = new Retrofit.Builder()
                    .callFactory(NetworkCallFactory.getInstance())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(NetworkScheduler.getInstance()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://m.banner.example")
                    .build();
        }
    }

    /**
     * Only the pager and the dots change here. bannerView itself keeps its own visibility.
     */
    public void setViewVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, "1454ae0975845c0f0919f3e87add1dca", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect, false, "1454ae0975845c0f0919f3e87add1dca", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            bannerPager.setVisibility(visibility);
            pagePoint.setVisibility(visibility);
        }
    }

    //获取广告位view
    public View getView() {
        return bannerView;
    }

    //加载banner
    public void loadBanners() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53c739cf6c0c7b83dad35005bad05fae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53c739cf6c0c7b83dad35005bad05fae", new Class[0], Void.TYPE);
            return;
        }

        // With no position there is no request, so the banner stays in whatever state it already
        // has, hidden after construction.
        if (TextUtils.isEmpty(position)) return;

        // City and token are read on each call, so a reload picks up a city switch or a new login.
        long cityId = AppConfig.getInstance().getCityId();
        String token = LoginHelper.getInstance().getToken();

        // Success goes to showBanners and failure to logError. The same token is sent as both
        // token and newToken.
        subscriptions.add(retrofit
                .create(BannerApi.class)
                .getBannerList(position, cityId, token, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showBanners, MovieMainBannerHelper::logError));
    }

    private void showBanners(BannerResponseModel response) {

        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "4b1e867b8441582ea61df3942d2da438", 4611686018427387904L, new Class[]{BannerResponseModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "4b1e867b8441582ea61df3942d2da438", new Class[]{BannerResponseModel.class}, Void.TYPE);
            return;
        }

        // A null response is treated as an empty list, which hides the banner below.
        List<BannerItem> items = response != null && response.data != null ? response.data : new ArrayList<BannerItem>();

        // The dots are built from the same list as the adapter, so dot index and page index line
        // up.
        setupPagePoint(items);

        bannerPager.setAdapter(new BannerPagerAdapter(items));
        setViewVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private static void logError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true, "3995801d03f4d39b1735bfc64e52f114", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, true, "3995801d03f4d39b1735bfc64e52f114", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // String.valueOf turns a null message into "null", because Log.e does not accept a
            // null message.
            Log.e("banner_error", String.valueOf(e.getMessage()));
        }
    }

    //添加小圆点
    public void setupPagePoint(List<BannerItem> items) {

        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "e3784ba4294d02c85ff2f249c539dd3c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "e3784ba4294d02c85ff2f249c539dd3c", new Class[]{List.class}, Void.TYPE);
        } else {
            // Each call adds another page-change listener to the pager.
            pagePoint.setPaddingSpaceWidth(DisplayUtil.dp2px(pagePoint.getContext(), 10.0f));
            pagePoint.addView(items.size(), bannerPager.getContext());
            bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "19ebd9c00f20c888d33d781c37056a69", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "19ebd9c00f20c888d33d781c37056a69", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        pagePoint.updateMark(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * This clears activity, so a banner tapped after release fails in openLink's catch and opens
     * nothing.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "340aa2a3258bf3d9339adfb723b3fa69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "340aa2a3258bf3d9339adfb723b3fa69", new Class[0], Void.TYPE);
        } else {
            activity = null;
            subscriptions.clear();
        }
    }

    public Intent createLinkIntent(String link) {

        if (PatchProxy.isSupport(new Object[]{link}, this, changeQuickRedirect, false, "e40403699774f85326f0e5cf21400929", 4611686018427387904L, new Class[]{String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{link}, this, changeQuickRedirect, false, "e40403699774f85326f0e5cf21400929", new Class[]{String.class}, Intent.class);
        } else {
            Uri data = Uri.parse(link);
            if (TextUtils.equals(data.getScheme(), "calrevex")) {
                return new Intent(Intent.ACTION_VIEW, data);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("calrevex://com.calrevex.movie/web").buildUpon().appendQueryParameter("url", link).build());
                return intent;
            }
        }
    }

    @Keep
    public static class BannerItem implements Serializable {
        public String adTitle;
        public String adSubTitle;
        public String thumb;
        public String link;

    }

    @Keep
    public static class BannerResponseModel implements Serializable {
        public List<BannerItem> data;
    }

    public interface BannerApi {
        @GET("/myshow/ajax/advertisements/{position}")
        @Cache(CachePolicy.IGNORE_CACHE)
        rx.Observable<BannerResponseModel> getBannerList(@Path("position") String position,
                                                @Query("cityId") long cityId,
                                                @Query("token") String token,
                                                @Query("newToken") String newToken);
    }

    /**
     * The adapter works on a copy of the list, so later changes to the caller's list cannot change
     * getCount while pages are shown.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        public List<BannerItem> items;

        public BannerPagerAdapter(List<BannerItem> items) {
            if (PatchProxy.isSupport(new Object[]{MovieMainBannerHelper.this, items}, this, changeQuickRedirect, false, "5572544fca0829051c2ff62a0e510df8", 6917529027641081856L, new Class[]{MovieMainBannerHelper.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieMainBannerHelper.this, items}, this, changeQuickRedirect, false, "5572544fca0829051c2ff62a0e510df8", new Class[]{MovieMainBannerHelper.class, List.class}, Void.TYPE);
            } else {
                this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbfa21d3f1c858c19814e65ee08be321", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbfa21d3f1c858c19814e65ee08be321", new Class[0], Integer.TYPE);
            }
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the ImageView itself, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "8ac321169d61c877ad2f9fd0f08f1ba5", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "8ac321169d61c877ad2f9fd0f08f1ba5", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            } else {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The listener captures this page's position, so a tap opens the link of the item
                // the image was built from.
                imageView.setOnClickListener(view -> openLink(position, container, view));
                String imgUrl = items.get(position).thumb;
                com.drarevel.android.serviceloader.ProviderLoader.load(container.getContext(), ImageLoader.class).load(imageView, imgUrl);
                container.addView(imageView);
                return imageView;
            }
        }

        private void openLink(int position, ViewGroup container, View imageView) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), container, imageView}, this, changeQuickRedirect, false, "da8df8c45b03d78f830e68af27705753", 4611686018427387904L, new Class[]{Integer.TYPE, ViewGroup.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), container, imageView}, this, changeQuickRedirect, false, "da8df8c45b03d78f830e68af27705753", new Class[]{Integer.TYPE, ViewGroup.class, View.class}, Void.TYPE);
            } else {
                String link = items.get(position).link;
                // Empty or null links are ignored, so createLinkIntent never receives them.
                if (!TextUtils.isEmpty(link)) {
                    try {
                        activity.startActivity(createLinkIntent(link));
                    } catch (Throwable error) {
                        // Any failure to start the activity is swallowed. A toast appears only
                        // when AppConfig.debug is set.
                        if (AppConfig.debug) {
                            Toast.makeText(container.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "cb23384c43472647662760f38956c3e5", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "cb23384c43472647662760f38956c3e5", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                // This cast relies on instantiateItem returning the added view as the key.
                container.removeView((View) object);
            }
        }
    }
}
