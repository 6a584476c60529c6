package com.drarevel.android.presentation.search.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.data.search.vertical.model.ActorInfo;
import com.drarevel.android.data.search.vertical.model.CinemaInfoSearch;
import com.drarevel.android.data.search.vertical.model.NewsSearchInfo;
import com.drarevel.android.data.search.vertical.model.ShowInfo;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.blocks.ActorItemView;
import com.drarevel.android.presentation.search.blocks.CinemaItemView;
import com.drarevel.android.presentation.search.blocks.FoldItemView;
import com.drarevel.android.presentation.search.blocks.MovieItemView;
import com.drarevel.android.presentation.search.blocks.NewsItemView;
import com.drarevel.android.presentation.search.blocks.ShowItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mixed result list. getItemType maps each item's class to a view-type constant, and
 * createItemView builds the matching row.
 */
public class SearchResultAdapter extends HeaderFooterAdapter<Object> implements DataChangeListener {


    public static final int CINEMA_VIEW = 1;
    public static final int MOVIE_VIEW = 2;
    public static final int ACTOR_VIEW = 3;
    public static final int NEWS_VIEW = 4;
    /**
     * Type numbers must stay distinct. They key view recycling, and ListDividerDecoration compares
     * the fold row's tag against FOLD_ITEM_VIEW.
     */
    public static final int SHOW_VIEW = 60;
    public static final int FOLD_ITEM_VIEW = 5;
    public static final int SPLIT_TITLE_VIEW = 6;
    public static final int EMPTY_VIEW = 7;

    public String keyword;

    /**
     * Rows of these types implement ListItemView. MOVIE_VIEW is matched before this list is
     * checked in bindItemView.
     */
    public List<Integer> specialTypes = Arrays.asList(
            ACTOR_VIEW,
            CINEMA_VIEW,
            MOVIE_VIEW,
            NEWS_VIEW,
            SHOW_VIEW);

    public SectionRange sectionRange = new SectionRange();

    public interface KeywordListener {
        void onKeywordChanged(String originKeyword, boolean change);
    }

    /**
     * Adapter positions start..end, both inclusive. With the default -1/-1, contains is false for
     * every real position.
     */
    public static class SectionRange {
        public int start = -1;
        public int end = -1;

        public List<Object> items = new ArrayList<>();

        /**
         * Example: start=3 and end=8 map position 5 to 2. Position 10 is outside the range and
         * comes back unchanged.
         */
        public int toLocalPosition(int adapterPosition) {
            return contains(adapterPosition) ? adapterPosition - start : adapterPosition;
        }

        public boolean contains(int adapterPosition) {
            return adapterPosition >= start && adapterPosition <= end;
        }
    }

    public static class EmptyItem {
    }

    public static class SectionTitles {
        public int type;
        public SparseIntArray titleResIds = new SparseIntArray();

        /**
         * These keys are not the view-type constants. A type with no entry reads as 0 from
         * SparseIntArray, giving an empty title.
         */
        public SectionTitles(int type) {
            this.type = type;
            titleResIds.put(1, R.string.search_split_title_actor);
            titleResIds.put(2, R.string.search_split_title_cinema);
            titleResIds.put(0, R.string.search_split_title_movie);
            titleResIds.put(4, R.string.search_split_title_news);
            titleResIds.put(6, R.string.search_split_title_show);
        }

        public String getTitle(Context context) {
            return titleResIds.get(type) == 0 ? "" : context.getString(titleResIds.get(type));
        }
    }

    public static class SearchSectionItem {
        public int total;
        public int count;
        public int index;
        public String title;
    }

    public SearchResultAdapter(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    /**
     * The section's own items list becomes the adapter data, and toLocalPosition uses the same
     * range, so they always change together.
     */
    public void setSectionRange(@NonNull SectionRange sectionRange) {
        this.sectionRange = sectionRange;
        super.setData(sectionRange.items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == ACTOR_VIEW) {
            ActorItemView actorItemView = new ActorItemView(parent.getContext());
            actorItemView.setKeyword(keyword);
            return actorItemView;
        }

        if (viewType == CINEMA_VIEW) {
            CinemaItemView cinemaItemView = new CinemaItemView(parent.getContext());
            cinemaItemView.setKeyword(keyword);
            return cinemaItemView;
        }

        if (viewType == MOVIE_VIEW) {
            MovieItemView movieItemView = new MovieItemView(parent.getContext());
            movieItemView.setKeyword(keyword);
            return movieItemView;
        }

        if (viewType == SHOW_VIEW) {
            ShowItemView showItemView = new ShowItemView(parent.getContext());
            showItemView.setKeyword(keyword);
            return showItemView;
        }

        if (viewType == NEWS_VIEW) {
            NewsItemView newsItemView = new NewsItemView(parent.getContext());
            newsItemView.setKeyword(keyword);
            return newsItemView;
        }


        // The tag holds the view type so ListDividerDecoration can skip the divider under this
        // row.
        if (viewType == FOLD_ITEM_VIEW) {
            RelativeLayout relativeLayout = new FoldItemView(parent.getContext());
            relativeLayout.setTag(viewType);
            return relativeLayout;
        }

        if(viewType == SPLIT_TITLE_VIEW) {
            return inflater.inflate(R.layout.search_result_split_title, parent, false);
        }

        // Static layout; bindItemView does nothing for EMPTY_VIEW.
        if(viewType == EMPTY_VIEW) {
            return inflater.inflate(R.layout.search_only_recommend, parent, false);
        }

        // Fallback for type 0, which getItemType returns for any unrecognised item.
        TextView textView = new TextView(parent.getContext());
        textView.setText("不支持的类型！");
        return textView;
    }

    @Override
    public int getItemType(int position) {
        Object o = getItem(position);
        // 0 matches no constant, so an unknown item falls through to the text row in
        // createItemView.
        int type = 0;
        if (o instanceof CinemaInfoSearch) {
            type = CINEMA_VIEW;
        } else if (o instanceof Movie) {
            type = MOVIE_VIEW;
        } else if (o instanceof ActorInfo) {
            type = ACTOR_VIEW;
        } else if (o instanceof NewsSearchInfo) {
            type = NEWS_VIEW;
        } else if (o instanceof SearchSectionItem) {
            type = FOLD_ITEM_VIEW;
        } else if(o instanceof SectionTitles){
            type = SPLIT_TITLE_VIEW;
        } else if(o instanceof EmptyItem) {
            type = EMPTY_VIEW;
        } else if (o instanceof ShowInfo) {
            type = SHOW_VIEW;
        }
        return type;
    }

    public boolean isSpecialType(int type) {
        return specialTypes.contains(type);
    }

    /**
     * Only rows created afterwards get the new keyword. Existing and recycled rows keep the one
     * they were built with.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void bindItemView(AdapterViewHolder holder, int position) {
        int type = getItemType(position);
        // Movies get a section-local index instead of the adapter position, and no change
        // listener.
        if (type == MOVIE_VIEW) {
            ((MovieItemView) holder.itemView).bind((Movie) getItem(position), sectionRange.toLocalPosition(position));
        } else if(isSpecialType(type)) {
            // Other ListItemView rows get the raw adapter position. The listener is attached after
            // bind.
            final ListItemView itemView = (ListItemView) holder.itemView;
            itemView.bind(getItem(position), position);
            itemView.setDataChangeListener(this);
        } else if (type == FOLD_ITEM_VIEW) {
            ((FoldItemView) holder.itemView).setData((SearchSectionItem) getItem(position));
        } else if(type == SPLIT_TITLE_VIEW) {
            TextView titleView = holder.itemView.findViewById(R.id.title);
            titleView.setText(((SectionTitles) getItem(position)).getTitle(context));
        }
    }
}
