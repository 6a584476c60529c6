package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.util.StringUtils;
import com.calrevex.main.adapterdelegates.AdapterDelegate;
import com.calrevex.main.discovery.DiscoveryFragment;
import com.calrevex.main.discovery.DiscoveryNavigator;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.main.discovery.entity.HotShowsViewable;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.util.CityLocationManager;
import com.calbefen.model.show.Drama;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders a titled, horizontally scrolling row of dramas for one show category. The tag set on
 * "more" and on each item drives navigation and statistics.
 */
public class HotShowsDelegate extends AdapterDelegate<DiscoveryItem> implements View.OnClickListener {

    public LayoutInflater inflater;
    public DiscoveryNavigator navigator;

    public HotShowsDelegate(Activity activity, DiscoveryNavigator navigator) {
        inflater = activity.getLayoutInflater();
        this.navigator = navigator;
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int position) {
        return item instanceof HotShowsViewable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new HotShowsViewHolder(inflater.inflate(R.layout.item_layout_discovery_hot_drama_concert, parent, false));
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem data, int position, @NonNull RecyclerView.ViewHolder holder) {
        HotShowsViewable item = (HotShowsViewable) data;
        HotShowsViewHolder h = (HotShowsViewHolder) holder;
        // Rebinding the same viewable (same reference) is skipped. Without this, the items would
        // be rebuilt and their exposure reported again.
        if (h.viewable == data) return;
        h.viewable = item;
        h.titleText.setText(item.titleRes);
        // The showIds string is read back in onClick. It is cast to String there.
        h.moreText.setTag(item.showIds);
        h.moreText.setOnClickListener(this);

        // Children from a previous bind are cleared before rebuilding, so items are not
        // duplicated.
        h.dramaContainer.removeAllViews();
        int countOfDrama = item.dramas.size();
        for (int i = 0; i < countOfDrama; i++) {
            Drama drama = item.dramas.get(i);
            // Inflating against dramaContainer, without attaching, gives
            // LinearLayout.LayoutParams, which the cast below depends on.
            View view = inflater.inflate(R.layout.item_layout_discovery_hot_drama_item, h.dramaContainer, false);
            ImageView logo = view.findViewById(R.id.drama_logo);
            TextView title = view.findViewById(R.id.drama_name);
            TextView desc = view.findViewById(R.id.drama_date);
            PosterImageLoader.getInstance().load(drama.logo, PosterSizeSelector.selectSize(false), logo, R.drawable.pic_juzhao, R.drawable.pic_juzhao);
            // A city name is shown as a prefix. For example, "Beijing" and "Hamlet" give
            // "[Beijing]Hamlet".
            if (StringUtils.isNotEmpty(drama.cityname))
                title.setText("[" + drama.cityname + "]" + drama.dramaname);
            else
                title.setText(drama.dramaname);
            desc.setText(drama.time_layout);
            view.setOnClickListener(this);
            // Tag keys read back in onClick
            view.setTag(83886080, drama);
            // This stores the row's adapter position, not the in-row index i. As a result, the
            // click "index" differs from the exposure "index".
            view.setTag(167772160, position);
            view.setTag(335544320, logo);
            view.setTag(671088640, item.showIds);

            // Android throws IllegalArgumentException for setTag keys that are not resource ids,
            // so any new key must be a valid one.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Every item except the last gets a right margin.
            if (i + 1 < countOfDrama) {
                layoutParams.rightMargin = view.getResources().getDimensionPixelSize(R.dimen.hot_movie_padding);
            }
            h.dramaContainer.addView(view);
            // One exposure event is sent per drama on every bind that is not skipped.
            reportExposure(i, statInfoFor(item.showIds));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title's "more" text carries this id. Every other click is treated as a drama
        // item and must carry the keyed tags set in bindViewHolder.
        if (v.getId() == R.id.discovery_title_more_txt) {
            navigator.openWebPage((String) v.getTag());
            Map<String, String> params = new HashMap<>();
            params.put("city_id", CityLocationManager.resolveGpsCity());
            StatisticsTracker.trackModelClick(new DiscoveryFragment(), statInfoFor((String) v.getTag()).getMoreEventId(),
                    "c_f740bkf7", params);
        } else {
            Drama drama = (Drama) v.getTag(83886080);
            // Unboxing throws if the position tag is missing.
            int position = (int) v.getTag(167772160);
            if (!TextUtils.isEmpty(drama.dramaname)) {
                String dramaname = drama.dramaname;
            } else if (!TextUtils.isEmpty(drama.dramaid)) {
                String dramaid = drama.dramaid;
            }
            navigator.openImageLink((ImageView) v.getTag(335544320), drama.logo, drama.dramaid);

            Map<String, String> params = new HashMap<>();
            params.put("city_id", CityLocationManager.resolveGpsCity());
            params.put("index", Integer.toString(position));
            params.put("drama_id", "" + drama.dramaid);
            StatisticsTracker.trackModelClick(new DiscoveryFragment(), statInfoFor((String) v.getTag(671088640)).getItemEventId(),
                    "c_f740bkf7", params);
        }
    }

    /**
     * Sends a view event for one item, tagged with the GPS city, the item index and the category
     * title.
     */
    public final void reportExposure(int position, StatInfo MOpeTj) {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", CityLocationManager.resolveGpsCity());
        params.put("index", Integer.toString(position));
        params.put("tab", MOpeTj.getTitle());
        StatisticsTracker.trackModelView(new DiscoveryFragment(), MOpeTj.getExposureEventId(),
                "c_f740bkf7", params);
    }

    /**
     * Maps a category id string to its statistics event ids and title. An unmatched id returns
     * empty strings for all four fields. A null id throws NullPointerException, because switching
     * on a null String does.
     */
    public final StatInfo statInfoFor(String showIds) {

        String moreEventId = "";
        String itemEventId = "";
        String exposureEventId = "";
        String title = "";

        switch (showIds) {
            case "3":
                moreEventId = "b_7azlnwbx";
                itemEventId = "b_jz14tdxq";
                exposureEventId = "b_i828mgx1";
                title = "热门戏曲艺术";
                break;
            case "4":
                moreEventId = "b_0jasmv18";
                itemEventId = "b_rvjzd6j8";
                exposureEventId = "b_0p0m4gtp";
                title = "热门话剧音乐剧";
                break;
            case "1":
                moreEventId = "b_1tmev59k";
                itemEventId = "b_phu12dac";
                exposureEventId = "b_bzfe4jfb";
                title = "热门演唱会";
                break;
            case "9":
                moreEventId = "b_e1grcmi3";
                itemEventId = "b_be22mon7";
                exposureEventId = "b_iqezlbrr";
                title = "热门展览";
                break;
            case "5":
                moreEventId = "b_ki52dfhp";
                itemEventId = "b_to4fvp3h";
                exposureEventId = "b_rif9an4k";
                title = "热门舞蹈芭蕾";
                break;
            case "6":
                moreEventId = "b_co6tlsxo";
                itemEventId = "b_n82v7bj9";
                exposureEventId = "b_4xsr3v8l";
                title = "热门音乐会";
                break;
            case "7":
                moreEventId = "b_liql5f5a";
                itemEventId = "b_jgk1sybg";
                exposureEventId = "b_dk02wmkh";
                title = "热门儿童亲子";
                break;
        }
        return new StatInfo(moreEventId, itemEventId, exposureEventId, title);
    }

    /**
     * Holds the event ids and title for one category, as produced by statInfoFor.
     */
    public class StatInfo {
        public String moreEventId;
        public String itemEventId;
        public String exposureEventId;
        public String title;


        public StatInfo(String moreEventId, String itemEventId, String exposureEventId, String title) {
            this.moreEventId = moreEventId;
            this.itemEventId = itemEventId;
            this.exposureEventId = exposureEventId;
            this.title = title;
        }

        public String getItemEventId() {
            return itemEventId;
        }

        public String getMoreEventId() {
            return moreEventId;
        }

        public String getTitle() {
            return title;
        }

        public String getExposureEventId() {
            return exposureEventId;
        }
    }

    public class HotShowsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView moreText;
        public LinearLayout dramaContainer;
        public HorizontalScrollView scroller;
        public HotShowsViewable viewable;

        public HotShowsViewHolder(View itemView) {
            super(itemView);
            dramaContainer = (LinearLayout) itemView.findViewById(R.id.hot_drama_content);
            // Assumes the content layout's direct parent is the HorizontalScrollView. Otherwise
            // this cast fails.
            scroller = (HorizontalScrollView) dramaContainer.getParent();
            titleText = (TextView) itemView.findViewById(R.id.discovery_title_txt);
            moreText = (TextView) itemView.findViewById(R.id.discovery_title_more_txt);
        }
    }
}
