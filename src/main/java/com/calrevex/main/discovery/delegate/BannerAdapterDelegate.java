package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.RequestHelper;
import com.calrevex.R;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.base.view.PagePoint;
import com.calrevex.main.adapterdelegates.AdapterDelegate;
import com.calrevex.main.discovery.DiscoveryNavigator;
import com.calrevex.main.discovery.entity.AdBannerViewable;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.model.json.Advert;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.util.AppContextHolder;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BannerAdapterDelegate extends AdapterDelegate<DiscoveryItem> implements View.OnClickListener {
    public DisplayMetrics displayMetrics;
    public LayoutInflater inflater;
    public DiscoveryNavigator listener;
    /**
     * Shared by all instances. add() returning false means an adId already present is not reported
     * again while the set holds it.
     */
    public static HashSet<Long> shownAdIds = new HashSet<>();

    public BannerAdapterDelegate(Activity activity, DiscoveryNavigator discoveryNavigator){
        inflater = activity.getLayoutInflater();
        displayMetrics = activity.getResources().getDisplayMetrics();
        listener = discoveryNavigator;
    }

    @Override
    public void onClick(View v) {
        // The banner comes from the banner_id tag. Views without that tag are ignored.
        Advert.Banner banner = (Advert.Banner) v.getTag(R.id.banner_id);
        if (banner != null) {
            listener.openUri(banner.link);
        }
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int position) {
        return (item instanceof AdBannerViewable);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new BannerHolder(inflater.inflate(R.layout.item_layout_discovery_banner_view, parent, false));
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem item, int position, @NonNull RecyclerView.ViewHolder holder) {
        BannerHolder bannerHolder = (BannerHolder)holder;
        final AdBannerViewable adItem = (AdBannerViewable)item;

        // With no banners, only a placeholder is shown. Its height is the status bar plus 64dp, so
        // at density 3.0 that is the status bar plus 192px.
        if (adItem == null || adItem.banners == null || adItem.banners.size() <= 0) {
            int titleStatusHight = ScreenUtils.getStatusBarHeight(AppContextHolder.appContext);
            int textStatusHight = (int) (64 * AppContextHolder.appContext.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams emptyLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleStatusHight + textStatusHight);
            bannerHolder.emptyView.setLayoutParams(emptyLayoutParams);
            bannerHolder.emptyView.setVisibility(View.VISIBLE);
            bannerHolder.viewPager.setVisibility(View.GONE);
            bannerHolder.pagePoint.setVisibility(View.GONE);
            return;
        }
        // Skip rebinding when the holder already shows this item, unless it is the empty placeholder
        if(bannerHolder.item == adItem && adItem != AdBannerViewable.EMPTY)
            return;
        bannerHolder.emptyView.setVisibility(View.GONE);
        bannerHolder.viewPager.setVisibility(View.VISIBLE);
        bannerHolder.item = adItem;
        List<Advert.Banner> data = adItem.banners;
        // Page count equals the banner count, so pages map one-to-one onto banners.
        int realCount = ToastLocationUtils.isCollectionEmpty(data) ? 0 : data.size();
        bannerHolder.viewPager.setAdapter(new BannerPagerAdapter(realCount, data));
        // Clearing first keeps a reused holder from also firing listeners bound to a previous
        // item.
        bannerHolder.viewPager.clearOnPageChangeListeners();
        bannerHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageSelected(final int position) {
                bannerHolder.pagePoint.setCurrentPoint(position);
                // Reduces the page position to a banner index. Only index 0 shows the privacy
                // text.
                int maxSize = adItem.banners.size();
                int index = position % maxSize;
                bannerHolder.privacyText.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                Advert.Banner banner = adItem.banners.get(index);
                // The view event and the monitor request both happen only on the first showing of
                // an adId. A null banner is skipped.
                if (banner != null && shownAdIds.add(banner.adId)) {
                    Map<String, String> valLab = new HashMap<>();
                    valLab.put("positionId", "1042");
                    valLab.put("ad_id", "" + banner.adId);
                    valLab.put("materialId", "" + banner.materialId);
                    valLab.put("index", "" + banner.frame);
                    StatisticsTracker.trackViewEvent("c_hw1gt8n5", "b_cy70t5em", valLab);
                    if (banner.monitor != null && !TextUtils.isEmpty(banner.monitor.viewUrl)) {
                        RequestHelper.sendRequest(banner.monitor.viewUrl);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }
        });

        // Page dots appear only with two or more banners.
        if (!ToastLocationUtils.isCollectionEmpty(data) && data.size() > 1) {
            bannerHolder.pagePoint.setVisibility(View.VISIBLE);
            bannerHolder.pagePoint.setPaddingSpaceWidth(ToastLocationUtils.scaleDp(bannerHolder.pagePoint.getContext(), 10));
            bannerHolder.pagePoint.createPoints(realCount, bannerHolder.viewPager.getContext());
        } else {
            bannerHolder.pagePoint.setVisibility(View.GONE);
        }
        bannerHolder.viewPager.getAdapter().notifyDataSetChanged();
        bannerHolder.viewPager.setOnClickListener(this);

        // The initial page is shown without onPageSelected firing, so the privacy text starts
        // visible to match index 0.
        bannerHolder.privacyText.setVisibility(View.VISIBLE);
        bannerHolder.privacyText.setOnClickListener(v -> UriRouter.openHornDefaultLink(v.getContext()));
    }

    public static HashSet<Long> getShownAdIds() {
        return shownAdIds;
    }

    /**
     * One ImageView per banner. The view itself is the page key, which is what isViewFromObject
     * compares and destroyItem removes.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        public List<Advert.Banner> banners;
        public int count;

        public BannerPagerAdapter(int count, List<Advert.Banner> banners) {
            this.count = count;
            this.banners = banners;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Advert.Banner banner = banners.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The click handler reads the banner back from this tag rather than from the position.
            view.setTag(R.id.banner_id, banner);
            view.setOnClickListener(v -> {
                Advert.Banner banner1 = (Advert.Banner) v.getTag(R.id.banner_id);
                if (banner1 != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("positionId", "1042");
                    map.put("ad_id", "" + banner1.adId);
                    map.put("materialId", "" + banner1.materialId);
                    map.put("index", "" + banner1.frame);
                    StatisticsTracker.trackClickEvent("c_hw1gt8n5", "b_xmm5sgjk", map);
                    if (banner1.monitor != null && !TextUtils.isEmpty(banner1.monitor.clickUrl)) {
                        RequestHelper.sendRequest(banner1.monitor.clickUrl);
                    }
                    // The external deep link wins only when it is non-empty and the navigator can
                    // open its scheme. Otherwise the regular link is opened.
                    if (!TextUtils.isEmpty(banner1.extLink) && BannerAdapterDelegate.this.listener.canOpenScheme(banner1.extLink)) {
                        listener.openDeepLink(banner1.extLink);
                    } else {
                        listener.openUri(banner1.link);
                    }
                }
            });
            PosterImageLoader.getInstance().load(banner.advlogo, view,  R.drawable.default_img);
            container.addView(view);
            return view;
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        public AdBannerViewable item;
        public ViewPager viewPager;
        public PagePoint pagePoint;
        public View emptyView;
        public TextView privacyText;

        public BannerHolder(View view){
            super(view);
            emptyView = view.findViewById(R.id.empty_holder);
            viewPager = (ViewPager) view.findViewById(R.id.discovery_viewpager_view);
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            // Height is width / 1.97, rounded to nearest. For example, a width of 1080 gives 548.2
            // + 0.5, which truncates to 548.
            layoutParams.height = (int) (displayMetrics.widthPixels/1.97f + 0.5);

            pagePoint = (PagePoint) view.findViewById(R.id.discovery_guide_view);
            privacyText = (TextView)view.findViewById(R.id.tv_privacy_rules);
        }
    }
}
