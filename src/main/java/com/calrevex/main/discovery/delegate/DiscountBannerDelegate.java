package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.base.view.PagePoint;
import com.calrevex.main.adapterdelegates.AdapterDelegate;
import com.calrevex.main.discovery.DiscoveryNavigator;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.main.discovery.entity.DrareVelAdViewable;
import com.calrevex.util.ToastLocationUtils;
import com.zenvovia.RequestHelper;
import com.calbefen.model.DrareVelAdModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DiscountBannerDelegate extends AdapterDelegate<DiscoveryItem> implements View.OnClickListener {

    /**
     * Static, so the set is shared by every delegate instance and kept for the life of the
     * process. The shown code only adds to it, so an ad id counted once is never reported again.
     */
    public static HashSet<Long> shownAdIds = new HashSet<>();

    public LayoutInflater inflater;
    public DiscoveryNavigator navigator;
    /**
     * One view per ad, rebuilt on each bind. The adapter inflates each page once and reuses it
     * after destroyItem has removed it.
     */
    public View pageViews[];

    public DiscountBannerDelegate(Activity activity, DiscoveryNavigator navigator) {
        inflater = activity.getLayoutInflater();
        this.navigator = navigator;
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int position) {
        return item instanceof DrareVelAdViewable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_layout_discovery_discount, parent, false));
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem data, int position, @NonNull RecyclerView.ViewHolder holder) {
        BannerViewHolder h = (BannerViewHolder) holder;
        DrareVelAdViewable item = (DrareVelAdViewable) data;
        // If this holder already shows the same item (same reference), nothing is rebuilt. This
        // stops a second adapter and a second page listener being attached for the same data.
        if (h.boundItem == item) return;
        h.boundItem = item;
        h.titleText.setText(R.string.discount_title);
        h.pager.setPageMargin(h.pager.getResources().getDimensionPixelSize(R.dimen.discovery_item_divider_padding));
        int count = item.ads.size();
        View[] pageViews = this.pageViews = new View[count];
        // Page dots only appear when there is more than one ad. Each dot is spaced 3dp apart.
        if (count > 1) {
            h.pagePoint.setVisibility(View.VISIBLE);
            h.pagePoint.setPaddingSpaceWidth(ToastLocationUtils.scaleDp(h.pagePoint.getContext(), 3.0F));
            h.pagePoint.createPoints(count, h.titleText.getContext());
        }
        // Sets the pager's right padding from the ad count.
        DiscoveryPaddingHelper.applyRightPadding(count, h.pager);
        h.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Returns 0 until an item is bound, so the pager shows no pages before then.
                if (h.boundItem != null)
                    return item.ads.size();
                else
                    return 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated and its image loaded only on first use. Later calls reuse
                // the cached view.
                if (pageViews[position] == null) {
                    DrareVelAdModel model = item.ads.get(position);
                    pageViews[position] = inflater.inflate(R.layout.item_layout_discovery_today_recommend_item, container, false);
                    ImageView icon = (ImageView) pageViews[position].findViewById(R.id.logo);
                    pageViews[position].findViewById(R.id.mask).setVisibility(View.GONE);
                    DrawableTypeRequest<String> request = Glide.with(container.getContext()).load(model.image);
                    request.placeholder(R.drawable.default_img);
                    request.into(icon);
                    // The ad model is stored as the tag so onClick can read it back.
                    pageViews[position].setTag(model);
                    pageViews[position].setOnClickListener(DiscountBannerDelegate.this);
                }
                container.addView(pageViews[position]);
                return pageViews[position];

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view. The instance stays in pageViews, so instantiateItem can
                // add it again.
                container.removeView((View) object);
            }

        });
        h.pager.clearOnPageChangeListeners();
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                h.pagePoint.setCurrentPoint(position);
                // getCount equals ads.size(), so the modulo leaves the position unchanged. For
                // example, with 3 ads, position 2 stays 2. An empty list would divide by zero, but
                // an empty pager has no pages to select.
                int pos = position % item.ads.size();
                DrareVelAdModel model = item.ads.get(pos);
                HashSet shownAdIds = getShownAdIds();
                // Report each ad's exposure only once
                if (model != null && shownAdIds.add(model.adId)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("positionId", "1043");
                    params.put("ad_id", "" + model.adId);
                    params.put("materialId", "" + model.materialId);
                    params.put("index", "" + model.frame);
                    StatisticsTracker.trackViewEvent("c_hw1gt8n5", "b_cy70t5em", params);
                    // The view-monitor ping is sent only when a monitor with a non-empty viewUrl
                    // exists.
                    if (model.monitor != null && !TextUtils.isEmpty(model.monitor.viewUrl)) {
                        RequestHelper.sendRequest(model.monitor.viewUrl);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        h.pager.addOnPageChangeListener(listener);
        if (count > 0) listener.onPageSelected(h.pager.getCurrentItem());
    }

    /**
     * Returns the same set as getShownAdIdSet, as a raw type.
     */
    public static HashSet getShownAdIds() {
        return shownAdIds;
    }

    public static HashSet<Long> getShownAdIdSet() {
        return shownAdIds;
    }

    @Override
    public void onClick(View v) {
        // Views without a DrareVelAdModel tag are ignored.
        DrareVelAdModel tag = (DrareVelAdModel) v.getTag();
        if (tag != null) {
            Map<String, String> params = new HashMap<>();
            params.put("positionId", "1043");
            params.put("ad_id", "" + tag.adId);
            params.put("materialId", "" + tag.materialId);
            params.put("index", "" + tag.frame);
            StatisticsTracker.trackClickEvent("c_hw1gt8n5", "b_xmm5sgjk", params);
            if (tag.monitor != null && !TextUtils.isEmpty(tag.monitor.clickUrl)) {
                RequestHelper.sendRequest(tag.monitor.clickUrl);
            }
            // A non-empty extLink that the navigator can open takes priority. Otherwise the plain
            // link is opened.
            if (!TextUtils.isEmpty(tag.extLink) && navigator.canOpenScheme(tag.extLink)) {
                navigator.openDeepLink(tag.extLink);
            } else {
                navigator.openUri(tag.link);
            }
        }
    }

    /**
     * Holds the pager, title and dots, plus the item last bound, which bindViewHolder checks to
     * skip rebinding.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ViewPager pager;
        public TextView titleText;
        public PagePoint pagePoint;
        public DrareVelAdViewable boundItem;

        public BannerViewHolder(View itemView) {
            super(itemView);
            pager = (ViewPager) itemView.findViewById(R.id.vp_list);
            titleText = (TextView) itemView.findViewById(R.id.discovery_title_txt);
            View more = itemView.findViewById(R.id.discovery_title_more_txt);
            // This row never shows the "more" link.
            more.setVisibility(View.GONE);
            pagePoint = (PagePoint) itemView.findViewById(R.id.discovery_title_guide_pagepoint);
        }

    }
}
