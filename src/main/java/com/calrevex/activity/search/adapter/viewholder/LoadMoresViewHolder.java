package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.search.adapter.SearchAllAdapter;

/**
 * 描述:搜索首页LoadMore的item
 */
public class LoadMoresViewHolder extends ClickBaseViewHolder<SearchAllAdapter.SearchLoadMore> {

    public static final String MOVIE = "查看全部相关电影/电视剧/综艺 >";
    public static final String ACTOR = "查看全部相关艺人 >";
    public static final String USER = "查看全部用户 >";
    public static final String HOT = "查看全部相关活动 >";
    public static final String CINEMA = "查看全部相关影院 >";
    public static final String DRAMA = "查看全部相关演出 >";

    public static final String NO_SEARCH_MOVIE = "查看当前城市全部热映电影 >";
    public static final String NO_SEARCH_DRAMA = "查看当前城市全部推荐演出 >";
    public static final String THEATRE = "查看全部相关场馆 >";

    public TextView mTv;

    public LoadMoresViewHolder(View itemView) {
        super(itemView);
        mTv = itemView.findViewById(R.id.tv_load_more);
    }

    @Override
    public void resetView(SearchAllAdapter.SearchLoadMore searchLoadMore) {
        // Type codes 1 to 7 map to the labels in getTextView. A drama (6) or movie (3) entry with
        // no results links to the city-wide list instead.
        String textView = getTextView(searchLoadMore.type);
        // 6: drama, 3: movie
        if (searchLoadMore.type == 6 && searchLoadMore.mIsNoResult) {
            mTv.setText(NO_SEARCH_DRAMA);
        } else if (searchLoadMore.type == 3 && searchLoadMore.mIsNoResult) {
            mTv.setText(NO_SEARCH_MOVIE);
        } else {
            mTv.setText(textView);
        }
    }


    /**
     * Any type outside 1 to 7 gives an empty label.
     */
    private String getTextView(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = ACTOR;
                break;
            case 2:
                label = USER;
                break;
            case 3:
                label = MOVIE;
                break;
            case 4:
                label = HOT;
                break;
            case 5:
                label = CINEMA;
                break;
            case 6:
                label = DRAMA;
                break;
            case 7:
                label = THEATRE;
                break;
        }
        return label;
    }
}
