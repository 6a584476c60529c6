package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.main.adapterdelegates.AdapterDelegate;
import com.calrevex.main.discovery.DiscoveryFragment;
import com.calrevex.main.discovery.DiscoveryNavigator;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.main.discovery.entity.VenueListViewable;
import com.calrevex.model.YPVenue;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.util.UriRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders a VenueListViewable as a row of venue cards. One click listener serves the drama cells,
 * the detail buttons and the "more" link, told apart by view id.
 */
public class TheatreAdapterDelegate extends AdapterDelegate<DiscoveryItem> implements View.OnClickListener {
    public LayoutInflater inflater;
    public Context context;
    public DiscoveryNavigator listener;

    public TheatreAdapterDelegate(Activity activity, DiscoveryNavigator discoveryNavigator){
        context = activity;
        inflater = activity.getLayoutInflater();
        listener =discoveryNavigator;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.theatre_drama_one || i == R.id.theatre_drama_two) {
            // The default tag holds the show and the mcv_pager tag holds the venue. bindDrama sets
            // both.
            YPVenue.ShowItem showItem = (YPVenue.ShowItem) v.getTag();
            YPVenue venue = (YPVenue) v.getTag(R.id.mcv_pager);
            ImageView icon = (ImageView) v.findViewById(R.id.drama_icon);
            Map<String, String> map = new HashMap<>();
            map.put("performanceId", showItem.onlineId);
            map.put("shopId", venue.id);
            // The first drama cell reports index 0 and the second reports 1.
            int index = i == R.id.theatre_drama_one ? 0 : 1;
            map.put("index", Integer.toString(index));
            StatisticsTracker.trackModelClick(new DiscoveryFragment(), "b_ki5tebv9", "c_f740bkf7", map);
            listener.openImageLink(icon, showItem.imgUrl, String.valueOf(showItem.onlineId));

        } else if (i == R.id.theatre_detail_btn) {
            YPVenue venue = (YPVenue) v.getTag();
            listener.openLink(venue.id, venue.name);
            Map<String, String> map = new HashMap<>();
            map.put("shopId", venue.id);
            // The banner_id tag holds the venue's position in the row, set during bind. The
            // unboxing fails if it is missing.
            map.put("index", Integer.toString((Integer) (v.getTag(R.id.banner_id))));
            StatisticsTracker.trackModelClick(new DiscoveryFragment(), "b_pl3x1o3b", "c_f740bkf7", map);

        } else if ( i == R.id.discovery_title_more_txt) {
            UriRouter.openUriIfValid(context, HornConfig.getVenueListUrl());
            StatisticsTracker.trackModelClick(new DiscoveryFragment(), "b_d4r6di79", "c_f740bkf7", null);
        }
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int position) {
        return (item instanceof  VenueListViewable);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new TheatreHolder(inflater.inflate(R.layout.item_layout_discovery_theatre_content, parent, false));
    }


    @Override
    public void bindViewHolder(@NonNull DiscoveryItem item, int position, @NonNull RecyclerView.ViewHolder holder) {
        VenueListViewable theatreCount = (VenueListViewable)item;
        TheatreHolder theatreHolder = (TheatreHolder)holder;
        // Skip rebinding when the holder already shows this item
        if(theatreHolder.item != item){
            // Store before rebuilding so the identity check above can skip later binds of the same
            // item.
            theatreHolder.item = theatreCount;
            theatreHolder.theatreMore.setVisibility(View.VISIBLE);
            theatreHolder.theatreMore.setOnClickListener(this);
            theatreHolder.theatreTitle.setText(R.string.discovery_boutique_theatre_title);
            // Cards are rebuilt from scratch, so old ones must be removed or they accumulate on
            // every rebind.
            theatreHolder.mHotTheatreGroup.removeAllViews();
            final int count = theatreCount.venues.size();
            for (int i = 0; i < count; i++) {
                final YPVenue venue = theatreCount.venues.get(i);
                View item_theatre = inflater.inflate(R.layout.item_layout_discovery_theatre_item,
                        theatreHolder.mHotTheatreGroup, false);
                PagerHolder holder1 = new PagerHolder(item_theatre);
                holder1.mTheatreDetailBtn.setOnClickListener(this);
                holder1.mTheatreDetailBtn.setTag(venue);
                holder1.mTheatreDetailBtn.setTag(R.id.banner_id, i);
                holder1.mTheatreName.setText(venue.name);
                holder1.mTheatreSale.setText(holder1.mTheatreSale.getResources().getString(R.string.discovery_theatre_on_sale_count,venue.onShowNum));
                // A null show list counts as zero. At most two shows are displayed and any beyond
                // the second are ignored. Cells left unbound keep the layout's default content and
                // get no click listener.
                int dramaCount = venue.getOnShowItems() != null ? venue.getOnShowItems().size() : 0;
                if (dramaCount == 1) {
                    bindDrama(holder1.mDramaOne, venue.getOnShowItems().get(0), venue, 0);
                } else if (dramaCount == 2) {
                    bindDrama(holder1.mDramaOne, venue.getOnShowItems().get(0), venue, 0);
                    bindDrama(holder1.mDramaTwo, venue.getOnShowItems().get(1), venue, 1);
                } else if (dramaCount > 2) {
                    bindDrama(holder1.mDramaOne, venue.getOnShowItems().get(0), venue, 0);
                    bindDrama(holder1.mDramaTwo, venue.getOnShowItems().get(1), venue, 1);
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)item_theatre.getLayoutParams();
                // Every card except the last gets a right margin. With 3 venues, cards 0 and 1 get
                // the margin and card 2 does not.
                if (i + 1 < count) {
                    params.rightMargin = item_theatre.getResources().getDimensionPixelSize(R.dimen.home_product_margin);
                }
                theatreHolder.mHotTheatreGroup.addView(item_theatre);
                Map<String, String> map = new HashMap<>();
                map.put("index", Integer.toString(i));
                map.put("shopId", venue.id);
                // A view event is sent per venue each time the row is rebuilt, not just once per
                // item.
                StatisticsTracker.trackModelView(new DiscoveryFragment(), "b_1f490slr", "c_f740bkf7", map);
            }
        }
    }

    /**
     * Binds one show into a drama cell and tags it for onClick. The placeholder is set before
     * loading so a reused cell does not show the previous poster while the new one loads.
     */
    public final void bindDrama(LinearLayout dramaOne, YPVenue.ShowItem item , YPVenue venue, int index) {
        ImageView dramaIcon = (ImageView) dramaOne.findViewById(R.id.drama_icon);
        TextView title = (TextView) dramaOne.findViewById(R.id.theatre_drama_name);
        title.setText(item.itemTitleCn);
        dramaIcon.setImageResource(R.drawable.pic_juzhao);
        PosterImageLoader.getInstance().loadWithKey(item.imgUrl,
                PosterSizeSelector.selectSize(false), dramaIcon, R.drawable.pic_juzhao, R.drawable.pic_juzhao);

        dramaOne.setOnClickListener(this);
        dramaOne.setTag(item);
        dramaOne.setTag(R.id.mcv_pager, venue);

        Map<String, String> map = new HashMap<>();
        map.put("index", Integer.toString(index));
        map.put("shopId", venue.id);
        map.put("performanceId", item.onlineId);
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        StatisticsTracker.trackModelView(discoveryFragment, "b_vihray38", "c_f740bkf7", map);
    }

    /**
     * Binds one venue card and stores itself as the card view's tag.
     */
    public static class PagerHolder {
        @BindView(R.id.theatre_title)
        public TextView mTheatreName;
        @BindView(R.id.theatre_on_sale)
        public TextView mTheatreSale;
        @BindView(R.id.theatre_drama_one)
        public LinearLayout mDramaOne;
        @BindView(R.id.theatre_drama_two)
        public LinearLayout mDramaTwo;
        @BindView(R.id.theatre_detail_btn)
        public View mTheatreDetailBtn;

        public PagerHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    public static class TheatreHolder extends RecyclerView.ViewHolder{
        /**
         * The last item bound, compared by identity to skip redundant rebinds.
         */
        public VenueListViewable item;
        @BindView(R.id.hot_theatre_content)
        public LinearLayout mHotTheatreGroup;
        @BindView(R.id.discovery_title_more_txt)
        public View theatreMore;
        @BindView(R.id.discovery_title_txt)
        public TextView theatreTitle;

        public TheatreHolder(View theatreContent){
            super(theatreContent);
            ButterKnife.bind(this, theatreContent);
        }
    }
}
