package com.meituan.android.movie.tradebase.orderdetail.view;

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

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieExhibitionsBean;

import java.util.HashSet;
import java.util.List;

/**
 * 电影票订单详情页的广告位 Banner 视图。
 * 包装 View Pager 组件，提供监控和数据绑定等功能
 */

public class ExhibitionBannerView extends FrameLayout {

    /**
     * Real item count, used to wrap pager positions for the indicator.
     */
    public int pageCount;
    public IndicatorPresenter indicator = null;
    public AutoLoopViewPager bannerPager;
    /**
     * globalType values already reported in this display period, so each type is reported at most
     * once until the set is cleared.
     */
    public HashSet<String> reportedTypes = new HashSet<>();
    public ExhibitionBannerView.OnAdViewDisplayListener adDisplayListener;
    public ExhibitionBannerView.OnItemClickListener itemClickListener;

    public ExhibitionBannerView(Context context, ViewGroup.LayoutParams params) {
        super(context);
        // The given params size the pager, not this frame.
        this.bannerPager = new AutoLoopViewPager(context);
        this.bannerPager.setLayoutParams(params);
        this.addPageChangeListener();
    }

    public void setOnAdViewDisplayListener(ExhibitionBannerView.OnAdViewDisplayListener listener) {
        this.adDisplayListener = listener;
    }

    public void setOnItemClickListener(ExhibitionBannerView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void bindIndicator(List<MovieExhibitionsBean.DataBean.ContentListBean> items) {
        // A single item gets no indicator. The indicator is created once and reused for later
        // data.
        if (items.size() > 1) {
            if (this.indicator == null) {
                this.indicator = this.createIndicator(items);
            }

            // Added after the pager so it is drawn on top of it.
            this.addView(this.indicator.getView());
            this.indicator.notifyListChanged(items);
            this.indicator.notifyItemChanged(0, items.get(0));
        }

    }

    public boolean setBannerData(List<MovieExhibitionsBean.DataBean.ContentListBean> items) {
        if (items != null && items.size() != 0 && this.bannerPager != null) {
            if (this.reportedTypes != null) {
                // A new data set may report every type again.
                this.reportedTypes.clear();
            }

            this.pageCount = items.size();
            // Drops the old pager and indicator before they are re-added below.
            this.removeAllViews();
            this.bannerPager.setAdapter(new ExhibitionBannerView.BannerPagerAdapter(items));
            this.bannerPager.setLoopListener(new AutoLoopViewPager.LoopListener() {
                @Override
                public void onLoopCycle(int position) {
                    // With count 1 the reported position is position % 1, which is always 0.
                    ExhibitionBannerView.this.reportVisibleAd(position, 1);
                }
            });
            this.addView(this.bannerPager);
            this.bindIndicator(items);
            this.bannerPager.setCurrentItem(0);
            this.reportVisibleAd(0, items.size());
            return true;
        } else {
            // Empty, null or pager-less input clears the banner and returns false.
            this.resetBanner();
            return false;
        }
    }

    /**
     * Reports only while the view is shown, a listener is set, an adapter exists, position >= 0
     * and count > 0. Any other call clears the reported set, so ads count again once visible. The
     * item lookup wraps by adapter size. For example, with 3 items position 4 gives item 1,
     * reported as position 4 % 3 = 1.
     */
    public final void reportVisibleAd(int position, int count) {
        if (this.isShown() && this.adDisplayListener != null && this.bannerPager != null && this.bannerPager.getAdapter() != null && position >= 0 && count > 0) {
            ExhibitionBannerView.BannerPagerAdapter adapter = (ExhibitionBannerView.BannerPagerAdapter)this.bannerPager.getAdapter();
            MovieExhibitionsBean.DataBean.ContentListBean item = adapter.getItemAt(position);
            if (item != null && this.reportedTypes.add(item.globalType)) {
                this.adDisplayListener.onAdViewDisplay(position % count, item);
            }
        } else {
            this.reportedTypes.clear();
        }

    }

    public final void updateIndicator(int position) {
        if (this.indicator != null && this.pageCount > 0) {
            // Dot index wraps by page count. For example, 3 pages and position 5 select dot 2.
            this.indicator.notifyItemChanged(position % this.pageCount, ((ExhibitionBannerView.BannerPagerAdapter)this.bannerPager.getAdapter()).getItemAt(position));
        }

    }

    /**
     * bannerPager is kept but taken out of view, so a later setBannerData can show it again.
     */
    public void resetBanner() {
        this.pageCount = 0;
        if (this.bannerPager != null) {
            this.removeAllViews();
        }

        this.itemClickListener = null;
    }

    /**
     * Called from the constructor, once the pager exists.
     */
    public final void addPageChangeListener() {
        this.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ExhibitionBannerView.this.updateIndicator(position);
                ExhibitionBannerView.this.reportVisibleAd(position, ExhibitionBannerView.this.pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final IndicatorPresenter createIndicator(List<MovieExhibitionsBean.DataBean.ContentListBean> items) {
        Drawable selectedIcon = this.getContext().getResources().getDrawable(R.drawable.movie_banner_indicator_selected);
        final Drawable unselectedIcon = this.getContext().getResources().getDrawable(R.drawable.movie_banner_indicator_unselected);
        LinearLayout indicatorParent = new LinearLayout(this.getContext());
        // The dots sit centred along the bottom edge.
        LayoutParams parentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParent.setLayoutParams(parentParams);
        indicatorParent.setOrientation(LinearLayout.HORIZONTAL);
        IndicatorPresenter.IndicatorStateListener indicatorStateListener = new IndicatorPresenter.IndicatorStateListener() {
            public void onListStateChanged(View indicatorView, List<MovieExhibitionsBean.DataBean.ContentListBean> contentList) {
                LinearLayout indicatorParent = (LinearLayout)indicatorView;
                // visibility follows the list the indicator was created for
                if (items.size() <= 1) {
                    indicatorParent.removeAllViews();
                    indicatorParent.setVisibility(View.GONE);
                } else {
                    ExhibitionBannerView.this.addIndicatorDots(indicatorParent, contentList);
                }

            }

            // Exactly one dot, the one at position, gets the selected drawable. A position beyond
            // the child count leaves every dot unselected.
            public void onItemStateChanged(View indicatorView, int position, MovieExhibitionsBean.DataBean.ContentListBean contentItem) {
                ViewGroup parent = (ViewGroup)indicatorView;

                for(int i = 0; i < parent.getChildCount(); ++i) {
                    if (i == position) {
                        parent.getChildAt(i).setBackgroundDrawable(selectedIcon);
                    } else {
                        parent.getChildAt(i).setBackgroundDrawable(unselectedIcon);
                    }
                }

            }
        };
        return new IndicatorPresenter(indicatorParent, indicatorStateListener);
    }

    /**
     * One dot per item, with 8dp side margins and a 5dp bottom margin (16px and 10px at density
     * 2.0). The parent is cleared first, so repeated notifications do not stack dots.
     */
    public final View addIndicatorDots(LinearLayout indicatorParent, List<MovieExhibitionsBean.DataBean.ContentListBean> contentList) {
        indicatorParent.removeAllViews();
        int hMargin = (int)(8.0F * this.getResources().getDisplayMetrics().density);
        int vMargin = (int)(5.0F * this.getResources().getDisplayMetrics().density);

        for(int i = 0; i < contentList.size(); ++i) {
            ImageView icon = new ImageView(this.getContext());
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageParam.setMargins(hMargin, 0, hMargin, vMargin);
            indicatorParent.addView(icon, imageParam);
        }

        return indicatorParent;
    }

    public class BannerPagerAdapter extends PagerAdapter {

        public List<MovieExhibitionsBean.DataBean.ContentListBean> items;

        public BannerPagerAdapter(List<MovieExhibitionsBean.DataBean.ContentListBean> items) {
            this.items = items;
        }

        public MovieExhibitionsBean.DataBean.ContentListBean getItemAt(int position) {
            if (position < 0) {
                return null;
            } else {
                // Positions at or past the end wrap around. The list must be non-empty, or the
                // modulo divides by zero.
                int index = position >= this.items.size() ? position % this.items.size() : position;
                return this.items.get(index);
            }
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        public int getCount() {
            return this.items.size();
        }

        public View instantiateItem(ViewGroup container, int position) {
            // Used unwrapped, since getCount matches the list size.
            final MovieExhibitionsBean.DataBean.ContentListBean contentListBean = this.items.get(position);
            final FrameLayout imageParent = new FrameLayout(ExhibitionBannerView.this.getContext());
            ImageView image = new ImageView(ExhibitionBannerView.this.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageParent.addView(image);
            // The click listener is captured when the page is built. A listener set later only
            // reaches pages instantiated after that.
            final ExhibitionBannerView.OnItemClickListener clickListener = ExhibitionBannerView.this.itemClickListener;
            if (clickListener != null) {
                imageParent.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        clickListener.onItemClick(position, contentListBean);
                    }
                });
            }

            if (contentListBean != null && !TextUtils.isEmpty(contentListBean.imgUrl)) {
                MovieImageLoaderHolder.getImageLoader().loadImage(ExhibitionBannerView.this.getContext(), contentListBean.imgUrl, image);
            }

            container.addView(imageParent);
            return imageParent;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getItemPosition(Object item) {
            // POSITION_NONE. On notifyDataSetChanged the pager rebuilds every page instead of
            // keeping the old ones.
            return -2;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MovieExhibitionsBean.DataBean.ContentListBean item);
    }

    public interface OnAdViewDisplayListener {
        void onAdViewDisplay(int position, MovieExhibitionsBean.DataBean.ContentListBean item);
    }
}
