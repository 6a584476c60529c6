package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.main.adapterdelegates.AdapterDelegate;
import com.calrevex.main.discovery.DiscoveryActionHandler;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.main.discovery.entity.PopularShowData;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.PagePoint;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.ad.MYAdvertisement;

import java.util.List;

/**
 * 热门演出：顶部广告轮播和演出列表
 */
public class PopularShowAdapterDelegate extends AdapterDelegate<DiscoveryItem> implements View.OnClickListener {

    /**
     * Stays null unless a patch is installed. Every method checks it first through PatchProxy;
     * when a patch handles the call, its result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    public LayoutInflater inflater;
    public DiscoveryActionHandler actionHandler;
    public ImageLoader2 imageLoader;

    public PopularShowAdapterDelegate(Activity activity, DiscoveryActionHandler actionHandler) {
        // When a patch takes over construction, inflater, actionHandler and imageLoader are left
        // unassigned.
        if (PatchProxy.isSupport(new Object[]{activity, actionHandler}, this, patchRedirect, false, "adca45e9bfb631bdc4b487256d328fce", 6917529027641081856L, new Class[]{Activity.class, DiscoveryActionHandler.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, actionHandler}, this, patchRedirect, false, "adca45e9bfb631bdc4b487256d328fce", new Class[]{Activity.class, DiscoveryActionHandler.class}, void.class);
            return;
        }
        inflater = activity.getLayoutInflater();
        this.actionHandler = actionHandler;
        imageLoader = ImageLoader2.getInstance(activity);
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int viewType) {
        // Claims every PopularShowData row. The casts in onBindViewHolder rely on this.
        return item instanceof PopularShowData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "999ccbc4c00725a47f52472d1b60f0ef", 4611686018427387904L, new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "999ccbc4c00725a47f52472d1b60f0ef", new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class);
        }
        // attachToRoot is false so that RecyclerView adds the view itself.
        return new PopularShowHolder(inflater.inflate(R.layout.item_layout_popular_show, parent, false));
    }

    /**
     * Views are bound by ButterKnife in the constructor. boundItem holds the data instance last
     * shown, so binding that same instance again can be skipped.
     */
    public static class PopularShowHolder extends RecyclerView.ViewHolder {
        public PopularShowData boundItem;
        @BindView(R.id.discovery_title_txt)
        public TextView mTitleTxt;
        @BindView(R.id.discovery_title_more_txt)
        public View mMoreTxt;
        @BindView(R.id.new_playing_banner)
        public ViewPager mNewPlayingPager;
        @BindView(R.id.pager_indicator)
        public PagePoint mNewPlayingIndicator;
        @BindView(R.id.ad_content)
        public View mAdContent;
        @BindView(R.id.movie_content)
        public LinearLayout mMovieContent;

        private PopularShowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem item, int position, @NonNull RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position), holder}, this, patchRedirect, false, "85818dc4a0dda20fba726961ab33cd87", 4611686018427387904L, new Class[]{DiscoveryItem.class, int.class, RecyclerView.ViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(position), holder}, this, patchRedirect, false, "85818dc4a0dda20fba726961ab33cd87", new Class[]{DiscoveryItem.class, int.class, RecyclerView.ViewHolder.class}, void.class);
            return;
        }
        PopularShowData popularShowData = (PopularShowData) item;
        PopularShowHolder popularShowHolder = (PopularShowHolder) holder;
        //不重复绑定数据
        if (popularShowHolder.boundItem == popularShowData) {
            return;
        }
        // The check above compares references. A new PopularShowData with equal content still
        // rebuilds the pager and the drama list.
        popularShowHolder.boundItem = popularShowData;

        popularShowHolder.mTitleTxt.setText(R.string.show_title);
        popularShowHolder.mMoreTxt.setVisibility(View.GONE);

        //显示广告内容
        List<MYAdvertisement> advertisements = popularShowData.ads;
        if (!DensityUtil.isEmpty(advertisements)) {
            popularShowHolder.mAdContent.setVisibility(View.VISIBLE);
            // A new adapter on each bind, so the pager shows the ads of the current item.
            popularShowHolder.mNewPlayingPager.setAdapter(new AdPagerAdapter(advertisements, this));
            //显示指示器数目
            int size = advertisements.size();
            // The indicator and the page listener are set up only when there is more than one ad.
            // With a single ad, neither is touched.
            if (size > 1) {
                popularShowHolder.mNewPlayingIndicator.addView(advertisements.size(), popularShowHolder.mNewPlayingIndicator.getContext());
                popularShowHolder.mNewPlayingPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        popularShowHolder.mNewPlayingIndicator.updateMark(position);
                    }
                });
            }
        } else {
            popularShowHolder.mAdContent.setVisibility(View.GONE);
        }

        //显示热卖内容
        List<Drama> dramaList = popularShowData.dramas;
        LinearLayout dramaContainer = popularShowHolder.mMovieContent;
        // Clear first so a reused holder doesn't keep the previous item's dramas. A null or empty
        // list leaves the row with no drama views.
        dramaContainer.removeAllViews();
        if (!DensityUtil.isEmpty(dramaList)) {
            for (int i = 0, size = dramaList.size(); i < size; i++) {
                Drama drama = dramaList.get(i);
                // isLast is true only for the final index. For example, with 3 dramas only i = 2
                // gets it.
                addDramaView(dramaContainer, drama, i + 1 == size, position);
            }
        }
    }

    /**
     * 添加item并列
     */
    private void addDramaView(LinearLayout parent, Drama drama, boolean isLast, int position) {
        if (PatchProxy.isSupport(new Object[]{parent, drama, new Byte(isLast ? (byte) 1 : (byte) 0), new Integer(position)}, this, patchRedirect, false, "9b34864c5bccbe129c571b8c2b678ba4", 4611686018427387904L, new Class[]{LinearLayout.class, Drama.class, boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{parent, drama, new Byte(isLast ? (byte) 1 : (byte) 0), new Integer(position)}, this, patchRedirect, false, "9b34864c5bccbe129c571b8c2b678ba4", new Class[]{LinearLayout.class, Drama.class, boolean.class, int.class}, void.class);
            return;
        }
        // Null entries are skipped without adding a view.
        if (drama == null || parent == null) {
            return;
        }
        View itemView = inflater.inflate(R.layout.item_layout_discovery_hot_drama_item, parent, false);
        final ImageView logo = (ImageView) itemView.findViewById(R.id.drama_logo);
        imageLoader.loadImage(logo, UrlUtils.toImageUrl(drama.logo));
        ((TextView) itemView.findViewById(R.id.drama_name)).setText(drama.dramaname);
        ((TextView) itemView.findViewById(R.id.drama_date)).setText(DateRangeFormatter.format(drama.releasedate, drama.enddate));

        // Inflating against the LinearLayout parent with attachToRoot false yields LinearLayout
        // params, which is what makes this cast hold.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (!isLast) {
            // Spacing goes only between items, so the last one ends flush.
            layoutParams.rightMargin = itemView.getResources().getDimensionPixelSize(R.dimen.hot_movie_padding);
        }
        // onClick reads the drama and its logo view back from these tags. The ids serve only as
        // tag keys.
        itemView.setTag(R.id.selector_notice, drama);
        itemView.setTag(R.id.off_daily_ranking_list, logo);
        itemView.setOnClickListener(this);

        parent.addView(itemView);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "aaba000e70d9dbb443a180f63e852fbb", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "aaba000e70d9dbb443a180f63e852fbb", new Class[]{View.class}, void.class);
            return;
        }
        //广告点击
        if (v.getId() == R.id.logo_title_content) {
            MYAdvertisement advertisement = (MYAdvertisement) v.getTag(R.id.index_child_layout);
            // The advertisement comes from the tag set in instantiateItem. A view without that tag
            // would throw here.
            actionHandler.openLink(advertisement.getLink());
        } else {
            //热门演出item点击
            Drama movie = (Drama) v.getTag(R.id.selector_notice);
            ImageView ivLogo = (ImageView) v.getTag(R.id.off_daily_ranking_list);
            // The logo view is passed along with the id.
            actionHandler.openDramaDetail(ivLogo, movie.dramaid);
        }
    }


    /**
     * One page per ad. The list is kept as passed in, so getCount follows its current size.
     */
    public static class AdPagerAdapter extends PagerAdapter {

        public static ChangeQuickRedirect patchRedirect;
        private View.OnClickListener clickListener;
        private List<MYAdvertisement> ads;

        public AdPagerAdapter(List<MYAdvertisement> ads, View.OnClickListener clickListener) {
            if (PatchProxy.isSupport(new Object[]{ads, clickListener}, this, patchRedirect, false, "d7e817c81f1153264266ba2755faa161", 6917529027641081856L, new Class[]{List.class, View.OnClickListener.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{ads, clickListener}, this, patchRedirect, false, "d7e817c81f1153264266ba2755faa161", new Class[]{List.class, View.OnClickListener.class}, void.class);
                return;
            }
            this.ads = ads;
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "895eae1eb7d7943fa129987b3116ed87", 4611686018427387904L, new Class[0], int.class)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "895eae1eb7d7943fa129987b3116ed87", new Class[0], int.class)).intValue();
            }
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "ede5cc4ed6100c728a65b6aa62854db6", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "ede5cc4ed6100c728a65b6aa62854db6", new Class[]{ViewGroup.class, int.class}, Object.class);
            }
            MYAdvertisement advertisement = ads.get(position);
            FrameLayout frameLayout = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            // onClick uses this id to recognise an ad click.
            imageView.setId(R.id.logo_title_content);
            com.bumptech.glide.Glide
                    .with(container.getContext())
                    .load(advertisement.getThumb())
                    .placeholder(R.drawable.default_img)
                    .into(imageView);
            // Read back in onClick to get the link to open.
            imageView.setTag(R.id.index_child_layout, advertisement);
            imageView.setOnClickListener(clickListener);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The same horizontal inset is applied on both sides.
            params.leftMargin = container.getResources().getDimensionPixelSize(R.dimen.discovery_horizontal_padding);
            params.rightMargin = params.leftMargin;
            frameLayout.addView(imageView, params);
            container.addView(frameLayout);
            return frameLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "883ba3b80790f2db2087284177f41e4a", 4611686018427387904L, new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "883ba3b80790f2db2087284177f41e4a", new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
                return;
            }
            View view = (View) object;
            view.setOnClickListener(null);
            container.removeView(view);
        }

    }
}
