package com.drarevel.android.adx;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarevel.android.adx.bean.AdvertBannerResopnse;

import java.util.HashSet;
import java.util.List;

/**
 * Frame that holds the ad pager and, when there is more than one ad, a dot indicator. Each ad's
 * display is reported at most once per data set, keyed by adId.
 */
public class BannerView extends FrameLayout {

    private AutoLoopViewPager viewPager;
    private int itemCount;
    private boolean active = true;
    /**
     * adIds already reported. The set is cleared on new data and whenever a report is skipped.
     */
    private HashSet<Integer> displayedAds = new HashSet<>();
    private OnAdViewDisplayListener displayListener;
    private boolean attached;
    private View.OnClickListener clickListener;
    private AdvertConfig config;
    private AdvertIndicator indicator = null;

    /**
     * The layout params are applied to the pager, not to this frame.
     */
    public BannerView(Context context, ViewGroup.LayoutParams layoutParams) {
        super(context);
        viewPager = new AutoLoopViewPager(context);
        viewPager.setLayoutParams(layoutParams);
        this.config = AdvertConfigProvider.getConfig(context);
        initPageListener();
    }

    public HashSet<Integer> getAdvertDisplaySet() {
        return displayedAds;
    }

    @Override
    protected void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    public void setOnAdViewDisplayListener(OnAdViewDisplayListener displayListener){
      this.displayListener = displayListener;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * 设置Banner数据
     */
    public boolean setData(List<AdvertBannerResopnse.ConfigBean> activityConfig) {

        // Empty data resets the view. After that, getPosition returns -1 and later setData calls
        // return false.
        if (activityConfig == null || activityConfig.size() == 0
                || viewPager == null) {
            reset();
            return false;
        }
        if (displayedAds != null) displayedAds.clear();
        itemCount = activityConfig.size();
        // Removes the old pager and indicator before adding them again, so repeated calls do not
        // stack views.
        this.removeAllViews();
        viewPager.setAdapter(new AdPagerAdapter(activityConfig));
        viewPager.setLoopListener(new AutoLoopViewPager.LoopListener() {
            @Override
            public void onLoop(int index) {
                // Loop ticks with a single ad report position 0 with a count of 1.
                reportDisplay(0, 1);
            }
        });
        this.addView(viewPager);
        bindIndicator(activityConfig);
        viewPager.setCurrentItem(0);
        // The first page is reported here because setCurrentItem(0) does not fire onPageSelected
        // when the pager is already on item 0.
        reportDisplay(0, activityConfig.size());
        return true;
    }

    public int getPosition(AdvertBannerResopnse.ConfigBean configBean) {
        // After reset(), clicks resolve to -1.
        if (!active) return -1;
        if (viewPager.getAdapter() == null) return -1;
        return ((AdPagerAdapter) viewPager.getAdapter()).indexOf(configBean);
    }
    /**
     * index is a virtual pager position, and count folds it into the listener's range. For
     * example, page 5 with 3 ads reports index 2. While the view is hidden the set is cleared, so
     * ads are reported again once it becomes visible.
     */
    private void reportDisplay(int index, int count) {
        if (!isShown() || displayListener == null
                || viewPager == null || viewPager.getAdapter() == null || index < 0 || count <= 0) {
            displayedAds.clear();
            return;
        }
        AdvertBannerResopnse.ConfigBean configBean = ((AdPagerAdapter) viewPager.getAdapter()).getItem(index);
        // HashSet.add returns false for an adId already reported, so each ad fires once until the
        // set is cleared.
        if (configBean != null && displayedAds.add(configBean.adId))
            displayListener.onAdViewDisplay(index % count, configBean);
    }

    private void bindIndicator(List<AdvertBannerResopnse.ConfigBean> data) {
        // A single ad gets no indicator.
        if (data.size() > 1) {
            // The indicator is created once and refilled for later data sets.
            if (indicator == null) indicator = createIndicator(data);
            addView(indicator.getView());
            indicator.setData(data);
            indicator.select(0, data.get(0));
        }
    }


    /**
     * Folds the virtual position to a dot index. For example, page 4 with 3 ads selects dot 1.
     */
    private void notifySelected(int index) {
        if (indicator != null && itemCount > 0)
            indicator.select(index % itemCount, ((AdPagerAdapter) viewPager.getAdapter()).getItem(index));
    }

    /**
     * Drops the pager reference, so this view cannot take data again. The pager already added
     * stays in the layout.
     */
    public void reset() {
        itemCount = 0;
        if (viewPager != null) viewPager = null;
        this.clickListener = null;
        active = false;
    }

    private AdvertIndicator createIndicator(List<AdvertBannerResopnse.ConfigBean> list) {
        final Drawable selected = getContext().getResources().getDrawable(R.drawable.movie_myadvert_indicator_selected);
        final Drawable unselected = getContext().getResources().getDrawable(R.drawable.movie_myadvert_indicator_unselected);

        LinearLayout containerView = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER | Gravity.BOTTOM);
        containerView.setLayoutParams(params);
        containerView.setOrientation(LinearLayout.HORIZONTAL);
        AdvertIndicator.StateListener listener = new AdvertIndicator.StateListener() {
            @Override
            public void onSelected(View indicator, int selectedIndex, AdvertBannerResopnse.ConfigBean configBean) {
                ViewGroup viewGroup = (ViewGroup) indicator;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (i == selectedIndex) {
                        viewGroup.getChildAt(i).setBackgroundDrawable(selected);
                    } else {
                        viewGroup.getChildAt(i).setBackgroundDrawable(unselected);
                    }
                }
            }

            @Override
            public void onItemsChanged(View indicator, List<AdvertBannerResopnse.ConfigBean> configBeans) {
                LinearLayout viewGroup = (LinearLayout) indicator;

                if (configBeans.size() <= 1) {
                    viewGroup.removeAllViews();
                    viewGroup.setVisibility(GONE);
                } else fillIndicator(viewGroup, configBeans);

            }
        };

        return new AdvertIndicator(containerView, listener);
    }

    private View fillIndicator(LinearLayout indicator, List<AdvertBannerResopnse.ConfigBean> items) {
        indicator.removeAllViews();
        // Converts dp to px. For example, density 3 gives 24 px side spacing and a 15 px bottom
        // margin.
        int spacing = (int) (8.0f * getResources().getDisplayMetrics().density);//8dip
        int itemMargin = (int) (5.0f * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            ImageView itemView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(spacing, 0, spacing, itemMargin);
            indicator.addView(itemView, params);
        }
        return indicator;
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                notifySelected(position);
                reportDisplay(position, itemCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Adapter over the real ad list. AutoLoopViewPager wraps it and passes positions already
     * reduced below items.size().
     */
    class AdPagerAdapter extends PagerAdapter {
        private List<AdvertBannerResopnse.ConfigBean> items;

        public AdPagerAdapter(List<AdvertBannerResopnse.ConfigBean> items) {
            this.items = items;
        }

        public AdvertBannerResopnse.ConfigBean getItem(int position) {
            if (position < 0) return null;
            int realIndex = position;
            // Folds raw positions, for example 5 with 3 items gives 2.
            if (position >= items.size()) realIndex = position % items.size();
            return items.get(realIndex);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final AdvertBannerResopnse.ConfigBean item = items.get(position);
            FrameLayout content = new FrameLayout(BannerView.this.getContext());
            ImageView imageView = new ImageView(BannerView.this.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            content.addView(imageView);

            // The tag is set only when there is a click listener; BannerController's handler
            // ignores untagged views.
            if (clickListener != null) {
                content.setTag(item);
                content.setOnClickListener(clickListener);
            }
            if (item != null
                    && !TextUtils.isEmpty(item.image)
                    && config.getImageLoader() != null
                    && attached) {
                try{
                    BannerView.this.config.getImageLoader().load(imageView, getItem(position).image);
                } catch (Exception e){
                    // a failed image load leaves the page blank
                }
            }
            container.addView(content);
            return content;
        }

        public int indexOf(AdvertBannerResopnse.ConfigBean configBean) {
            if (items == null) return -1;
            // List.indexOf matches by ConfigBean equals.
            return items.indexOf(configBean);
        }
    }

    public static interface OnAdViewDisplayListener {
        void onAdViewDisplay(int index, AdvertBannerResopnse.ConfigBean configBean);
    }
}
