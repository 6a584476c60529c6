package com.calrevex.activity.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.search.adapter.viewholder.ActorAttentionViewHolder;
import com.calrevex.activity.search.adapter.viewholder.CinemaAttentionViewHolder;
import com.calrevex.activity.search.adapter.viewholder.GroupViewHolder;
import com.calrevex.activity.search.adapter.viewholder.UserViewHolder.IContentClickListener;
import com.calrevex.activity.search.adapter.viewholder.LoadMoresViewHolder;
import com.calrevex.activity.search.adapter.viewholder.LoadingViewHolder;
import com.calrevex.activity.search.adapter.viewholder.NoSearchResultViewHolder;
import com.calrevex.activity.search.adapter.viewholder.SearchDramaHeadBlankHolder;
import com.calrevex.activity.search.adapter.viewholder.SearchDramaViewHolder;
import com.calrevex.activity.search.adapter.viewholder.SearchMovieViewHolder;
import com.calrevex.activity.search.adapter.viewholder.TheatreViewHolder;
import com.calrevex.base.ItemClickListener;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.Movie;
import com.calrevex.model.SearchDramaHeadBlank;
import com.calrevex.model.SearchGroup;
import com.calrevex.model.drama.SreachDrama;
import com.calbefen.model.theatre.Theatre;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Backs one RecyclerView with a flat list that mixes section headers, result models, load-more
 * rows and marker values; getItemViewType picks each row's layout from the runtime class of the
 * object at that position.
 */
public class SearchAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row object for a section's "load more" entry. type is the section type it belongs to (3 for
     * movies, 6 for dramas), and mIsNoResult marks the variant added while the no-result page is
     * shown.
     */
    public static class SearchLoadMore {
        public int type;
        public boolean mIsNoResult;

        public SearchLoadMore(int type) {
            this.type = type;
        }

        public SearchLoadMore(int type, boolean isNoResult) {
            this.mIsNoResult = isNoResult;
            this.type = type;
        }
    }

    /**
     * Flat rows in display order, rebuilt by initAllData from maps. Any Integer in it renders as a
     * loading row and any String as the no-result row.
     */
    public List<Object> mList = new ArrayList<>();
    public Context mContext;
    public String mText;
    public int mState;
    public static final int TYPE_DRAFT = 0;
    public static final int TYPE_ACTOR = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_MOVIE = 3;
    public static final int TYPE_HOT = 4;
    public static final int TYPE_CINEMA = 5;
    public static final int TYPE_DRAMA = 6;
    public static final int TYPE_THEATRE = 7;
    public static final int TYPE_GROUP = 8;
    public static final int TYPE_LOAD_MORE = 9;
    public static final int LOADING = 10;
    public static final int LOADING_END = 11;
    public static final int LOADING_TYPE = 12;
    public static final int NO_RESULT_ITEM = 13;
    public static final int TYPE_DRAMA_HEAD_BLANK = 14;
    public LayoutInflater mInflater;
    public List<Integer> mTypeList; //如何显示的
    /**
     * Indexed by section type minus one: type 1 (actor) reads index 0, type 7 (theatre) reads
     * index 6. mInfos uses the same indexing.
     */
    public int[] mTotals;
    public String[] mInfos;
    public boolean mLoadMore;
    public ItemClickListener mItemClickListener;
    public boolean mIsLoad;
    public IContentClickListener mIContentListener;
    public String mCollectionType;
    public boolean mTypeDramaOnly; //是否独立剧页面
    public boolean mIsNoResult; //无搜索结果页面

    /**
     * Results per section type, kept across pages; initAllData copies them into mList in mTypeList
     * order.
     */
    public HashMap<Integer, List<Object>> maps = new HashMap<>();

    public SearchAllAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setTypeList(List<Integer> typeList) {
        this.mTypeList = typeList;
    }

    public void setTotals(int[] totals) {
        this.mTotals = totals;
    }

    public void setTypeDramaOnly(boolean typeDramaOnly) {
        mTypeDramaOnly = typeDramaOnly;
    }

    public void setInfo(String[] infos) {
        this.mInfos = infos;
    }

    /**
     * Drops both the displayed rows and the accumulated per-type results, so the next putData
     * starts each section from empty.
     */
    public void clear() {
        mList.clear();
        maps.clear();
    }

    /**
     * type is 1-based like mTotals, so setTotal(3, 40) writes mTotals[2]. Ignored while mTotals is
     * null.
     */
    public void setTotal(int type, int total) {
        if (mTotals != null)
            this.mTotals[type - 1] = total;
    }

    public Object getData(int position) {
        return mList.get(position);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Object> getData() {
        return this.mList;
    }

    public List<Object> getList(int type) {
        return maps.get(type);
    }

    /**
     * Appends to any results already stored for the type, so successive pages accumulate. The
     * type's entry is created even for a null or empty list, so getList returns an empty list
     * rather than null after any putData.
     */
    public void putData(int type, List<Object> list) {
        List<Object> dataList = maps.get(type);
        if (dataList == null) {
            dataList = new ArrayList<>();
            maps.put(type, dataList);
        }

        if (list != null && !list.isEmpty())
            dataList.addAll(list);
    }


    /**
     * Rebuilds mList from maps. In no-result mode the message string goes first, and it stays even
     * when the method returns early for a missing or empty type list.
     */
    public void initAllData() {
        mList.clear();
        if (mIsNoResult) {
            mList.add(0, mContext.getString(R.string.search_no_result_data));
        }
        if (mTypeList == null || mTypeList.isEmpty())
            return;
        for (int i = 0; i < mTypeList.size(); i++) {
            int type = mTypeList.get(i);
            // Cases 1 to 7 match TYPE_ACTOR to TYPE_THEATRE; any other type in mTypeList adds no
            // section.
            switch (type) {
                case 1:
                    actorData(type);
                    break;
                case 2:
                    userData(type);
                    break;
                case 3:
                    movieData(type);
                    break;
                case 4:
                    activityData(type);
                    break;
                case 5:
                    cinemaData(type);
                    break;
                case 6:
                    dramaData(type);
                    break;
                case 7:
                    theatreData(type);
                    break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True when the list holds at least one item, so the callers' "!isListEmpty" returns skip a
     * section that has no results.
     */
    private boolean isListEmpty(List<Object> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Each section is a header, its items, then one trailing row when fewer items are held than
     * the total. Example: total 12 with 3 items gives header, 3 actors, load-more row. Needs
     * mTotals and mInfos to hold an entry at type - 1.
     */
    private void actorData(int type) {
        List<Object> list = maps.get(type);
        if (!isListEmpty(list))
            return;
        mList.add(new SearchGroup(mTotals[type - 1], mInfos[type - 1]));
        mList.addAll(list);
        if (list.size() < mTotals[type - 1]) {
            // When mLoadMore is false the row is a load-more entry. Otherwise it is a loading
            // marker, added only while mIsLoad is set.
            if (!mLoadMore) {
                mList.add(new SearchLoadMore(1));
            } else {
                if (mIsLoad) {
                    mList.add(LOADING_END);
                }
            }
        }
    }

    private void userData(int type) {
        List<Object> list = maps.get(type);
        if (!isListEmpty(list)) {
            return;
        }
        mList.add(new SearchGroup(mTotals[type - 1], mInfos[type - 1]));
        mList.addAll(list);
        if (list.size() < mTotals[type - 1]) {
            if (!mLoadMore) {
                mList.add(new SearchLoadMore(2));
            } else {
                if (mIsLoad) {
                    mList.add(LOADING_END);
                }
            }
        }
    }

    /**
     * Unlike the sections without guards, this one checks that mTotals has index type - 1. Without
     * that entry the items are still listed, but with no header and no trailing row.
     */
    private void movieData(int type) {
        List<Object> list = maps.get(type);
        if (!isListEmpty(list)) {
            return;
        }
        // The no-result page shows movies under a fixed "hot movie" heading instead of a count
        // header.
        if (mIsNoResult) {
            mList.add(new SearchGroup(mContext.getString(R.string.hot_movie)));
        } else {
            if (mTotals != null && mTotals.length > 0 && (type - 1) < mTotals.length) {
                mList.add(new SearchGroup(mTotals[type - 1], mInfos[type - 1]));
            }
        }

        mList.addAll(list);
        if (mTotals != null && mTotals.length > 0 && (type - 1) < mTotals.length) {
            if (list.size() < mTotals[type - 1]) {
                if (!mLoadMore) {
                    mList.add(new SearchLoadMore(3));
                } else {
                    if (mIsLoad) {
                        mList.add(LOADING_END);
                    }
                }
            } else {
                // A fully loaded movie list on the no-result page still ends with a load-more row
                // flagged as no-result.
                if (mIsNoResult) {
                    mList.add(new SearchLoadMore(3, true));
                }
            }
        }

    }

    private void activityData(int type) {
        List<Object> list = maps.get(type);
        if (!isListEmpty(list)) {
            return;
        }
        mList.add(new SearchGroup(mTotals[type - 1], mInfos[type - 1]));
        mList.addAll(list);
        if (list.size() < mTotals[type - 1]) {
            if (!mLoadMore) {
                mList.add(new SearchLoadMore(4));
            } else {
                if (mIsLoad) {
                    mList.add(LOADING_END);
                }
            }
        }
    }

    private void cinemaData(int type) {
        List<Object> list = maps.get(type);
        if (!isListEmpty(list)) {
            return;
        }
        mList.add(new SearchGroup(mTotals[type - 1], mInfos[type - 1]));
        mList.addAll(list);
        if (list.size() < mTotals[type - 1]) {
            if (!mLoadMore) {
                mList.add(new SearchLoadMore(5));
            } else {
                if (mIsLoad) {
                    mList.add(LOADING_END);
                }
            }
        }
    }

    private void dramaData(int type) {
        List<Object> list = maps.get(type);
        if (!isListEmpty(list)) {
            return;
        }
        if (mIsNoResult) {
            mList.add(new SearchGroup(mContext.getString(R.string.recommend_drama)));
        } else {
            if (mTotals != null && mTotals.length > 0 && (type - 1) < mTotals.length) {
                // The standalone drama page replaces the count header with a blank spacer row.
                if (mTypeDramaOnly) {
                    mList.add(new SearchDramaHeadBlank());
                } else {
                    mList.add(new SearchGroup(mTotals[type - 1], mInfos[type - 1]));
                }
            }
        }
        mList.addAll(list);
        if (mTotals != null && mTotals.length > 0 && (type - 1) < mTotals.length) {
            if (list.size() < mTotals[type - 1]) {
                if (!mLoadMore) {
                    mList.add(new SearchLoadMore(6));
                } else {
                    if (mIsLoad) {
                        mList.add(LOADING_END);
                    }
                }
            } else {
                if (mIsNoResult) {
                    mList.add(new SearchLoadMore(6, true));
                }
            }
        }
    }

    private void theatreData(int type) {
        List<Object> list = maps.get(type);
        if (!isListEmpty(list)) {
            return;
        }
        mList.add(new SearchGroup(mTotals[type - 1], mInfos[type - 1]));
        mList.addAll(list);

        if (list.size() < mTotals[type - 1]) {
            if (!mLoadMore) {
                mList.add(new SearchLoadMore(7));
            } else {
                if (mIsLoad) {
                    // This appends the Integer TYPE_THEATRE. Like every Integer in mList, it is
                    // rendered by getItemViewType as a loading row.
                    mList.add(TYPE_THEATRE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActorAttentionViewHolder) {
            ((ActorAttentionViewHolder) holder).setText(mText).setView((Actor) mList.get(position));
        } else if (holder instanceof TheatreViewHolder) {
            ((TheatreViewHolder) holder).setTextView(mText).setView((Theatre) mList.get(position), position);
        } else if (holder instanceof CinemaAttentionViewHolder) {
            ((CinemaAttentionViewHolder) holder).setTextView(mText).setView((Cinema) mList.get(position));
        } else if (holder instanceof LoadingViewHolder) {
            // The spinner shows only while mState equals LOADING (10); any other state hides it.
            if (mState == LOADING) {
                ((LoadingViewHolder) holder).show();
            } else {
                ((LoadingViewHolder) holder).hide();
            }
        } else if (holder instanceof NoSearchResultViewHolder) {
            ((NoSearchResultViewHolder) holder).setText(mContext.getString(R.string.search_no_result_data));
        } else if (holder instanceof SearchDramaHeadBlankHolder) {
            // blank header has nothing to bind
        } else {
            ((BaseViewHolder) holder).setText(mText).resetView(mList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Only the view types listed below get a holder.
        switch (viewType) {
            case TYPE_ACTOR:
                view = mInflater.inflate(R.layout.adapter_search_actor_item, parent, false);
                holder = new ActorAttentionViewHolder(view, this, mContext, mCollectionType).setOnItemClickListener(mItemClickListener);
                break;
            case TYPE_MOVIE:
                view = mInflater.inflate(R.layout.item_search_view_holder, parent, false);
                holder = new SearchMovieViewHolder(view).setOnItemClickListener(mItemClickListener);
                break;
            case TYPE_CINEMA:
                view = mInflater.inflate(R.layout.search_adaper_cinema_item_layout, parent, false);
                holder = new CinemaAttentionViewHolder(view, mContext).setItemClickListener(mItemClickListener);
                break;
            case TYPE_DRAMA:
                view = mInflater.inflate(R.layout.adapter_search_show_item, parent, false);
                holder = new SearchDramaViewHolder(view).setOnItemClickListener(mItemClickListener);
                break;
            case TYPE_THEATRE:
                view = mInflater.inflate(R.layout.venue_search_result_item, parent, false);
                holder = new TheatreViewHolder(view, mContext, mCollectionType).setOnItemClickListener(mItemClickListener);
                break;
            case TYPE_GROUP:
                view = mInflater.inflate(R.layout.adapter_search_group, parent, false);
                holder = new GroupViewHolder(view).setOnItemClickListener(mItemClickListener);
                break;
            case TYPE_LOAD_MORE:
                view = mInflater.inflate(R.layout.layout_load_more_search, parent, false);
                holder = new LoadMoresViewHolder(view).setOnItemClickListener(mItemClickListener);
                break;
            case LOADING_TYPE:
                view = mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
                holder = new LoadingViewHolder(view);
                break;
            case NO_RESULT_ITEM:
                view = mInflater.inflate(R.layout.layout_search_no_result_item, parent, false);
                holder = new NoSearchResultViewHolder(view);
                break;
            case TYPE_DRAMA_HEAD_BLANK:
                view = mInflater.inflate(R.layout.layout_search_drama_head_blank, parent, false);
                holder = new SearchDramaHeadBlankHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    /**
     * Ignores positions outside 0 to getItemCount() - 1.
     */
    public void updateItem(int position) {
        if (this.getItemCount() <= position || position <= -1) return;
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof order decides the row type, and SearchGroup is checked first. Unknown
        // objects fall back to TYPE_DRAFT.
        Object item = mList.get(position);
        if (item instanceof SearchGroup) {
            return TYPE_GROUP;
        } else if (item instanceof SearchDramaHeadBlank) {
            return TYPE_DRAMA_HEAD_BLANK;
        } else if (item instanceof Actor) {
            return TYPE_ACTOR;
        } else if (item instanceof Movie) {
            return TYPE_MOVIE;
        } else if (item instanceof Cinema) {
            return TYPE_CINEMA;
        } else if (item instanceof SreachDrama) {
            return TYPE_DRAMA;
        } else if (item instanceof SearchLoadMore) {
            return TYPE_LOAD_MORE;
        } else if (item instanceof Integer) {
            return LOADING_TYPE;
        } else if (item instanceof String) {
            return NO_RESULT_ITEM;
        } else if (item instanceof Theatre) {
            return TYPE_THEATRE;
        }
        return TYPE_DRAFT;
    }

    /**
     * With notifyLoad only the last row is refreshed, so this relies on the loading row being last
     * in mList.
     */
    public void setState(int state, boolean notifyLoad) {
        this.mState = state;
        if (notifyLoad) {
            //只更新加载条
            updateItem(getItemCount() - 1);
        }
    }

    public void setLoadMore(boolean isLoad) {
        this.mIsLoad = isLoad;
    }


    public void setHighlight(String text) {
        this.mText = text;
    }

    /**
     * Chooses the trailing row built in initAllData: false gives load-more entries, true gives
     * loading markers.
     */
    public void isLoadMore(boolean loadMore) {
        this.mLoadMore = loadMore;
    }

    public void setIItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void isCollectionType(String text) {
        this.mCollectionType = text;
    }

    public void setIContentClickListener(IContentClickListener listener) {
        this.mIContentListener = listener;
    }

    /**
     * Read by initAllData, so set it before rebuilding.
     */
    public void isNoResult(boolean noResult) {
        mIsNoResult = noResult;
    }
}
