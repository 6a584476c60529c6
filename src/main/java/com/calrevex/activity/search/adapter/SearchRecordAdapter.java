package com.calrevex.activity.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.search.SearchRecord;
import com.calrevex.activity.search.adapter.viewholder.DramaHotViewHolder;
import com.calrevex.activity.search.adapter.viewholder.ITagViewClickListener;
import com.calrevex.activity.search.adapter.viewholder.MovieHotViewHolder;
import com.calrevex.activity.search.adapter.viewholder.RecordViewHolder;
import com.calrevex.activity.search.adapter.viewholder.SearchRecordClearViewHolder;
import com.calrevex.activity.search.adapter.viewholder.SearchRecordViewHolder;
import com.calrevex.base.ItemClickListener;
import com.calrevex.util.StringUtils;
import com.calrevex.model.json.HotWordFeed;
import com.calbefen.util.CallbackHandler;
import com.drarevel.account.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索历史  适配器
 */
public class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display rows: optional movie hot words, optional drama hot words, an Integer title row, the
     * records, then the clear-button string.
     */
    public List<Object> lists = new ArrayList<>();
    public static final int TYPE_DRAFT = 0;
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_CLEAR = 2;
    public static final int TYPE_DRAMA_HOT = 3;
    public static final int TYPE_MOVIE_HOT = 4;
    public static final int TYPE_RECORD_ITEM = 5;
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Preference key holding every search type's history as "key:recordType," entries, for example
     * "abc:cinema_record,def:deafault_type,".
     */
    public static final String SP_RECORD = "searchRecord";
    public IRecordTitleShowToggle mToogleListener;
    public ITagViewClickListener mTagListener;
    public ItemClickListener iItemClickListener;
    public String recordType;
    /**
     * Values passed as historyType. Records are filtered by whether an entry contains this text.
     */
    public static final String cinema_type = "cinema_record";
    public static final String deafault_type = "deafault_type";
    public HotWordFeed.MovieWordsBean mMovie;
    public HotWordFeed.DramaWordsBean mDrama;

    public SearchRecordAdapter(Context context, IRecordTitleShowToggle toggle, String historyType) {
        this.mContext = context;
        this.mToogleListener = toggle;
        mInflater = LayoutInflater.from(context);
        recordType = historyType;
    }

    /**
     * Blank input is ignored. Otherwise the key moves to the front of the stored history and the
     * rows are rebuilt.
     */
    public void insertKey(String content) {
        if (StringUtils.isEmpty(content))
            return;
        setSpSort(content);
        initData();
    }

    /**
     * An empty adapter returns a new placeholder Object. A non-empty one still needs a position in
     * range.
     */
    public Object getData(int position) {
        return lists.isEmpty() ? new Object() : lists.get(position);
    }


    public void putMovieHotWord(HotWordFeed.MovieWordsBean bean) {
        this.mMovie = bean;
        initData();
    }

    public void putDramaHotWord(HotWordFeed.DramaWordsBean bean) {
        this.mDrama = bean;
        initData();
    }

    /**
     * The rebuild runs in a Runnable posted through CallbackHandler, so lists is unchanged when
     * this method returns.
     */
    public void initData() {
        new CallbackHandler().post(new Runnable() {
            @Override
            public void run() {
                lists.clear();
                List<SearchRecord> mList = new ArrayList<>();
                if (mDrama != null)
                    lists.add(mDrama);
                // Drama is added first and movie is then put at index 0, so movie hot words always
                // come above drama hot words.
                if (mMovie != null)
                    lists.add(0, mMovie);
                getSearchRecords(mList);
                lists.addAll(mList);
                if (!mList.isEmpty()) {
                    if (mToogleListener != null) mToogleListener.toggleRecordTitleShow(false);
                    // Puts the title row right before the first record. Example: movie, drama and
                    // 3 records give index 5 - 3 = 2, so the order is movie, drama, title, 3
                    // records, clear.
                    lists.add(lists.size() - mList.size(), TYPE_RECORD_ITEM);
                    lists.add(mContext.getString(R.string.search_clear_word));
                } else {
                    if (mToogleListener != null) mToogleListener.toggleRecordTitleShow(false);
                }
                notifyDataSetChanged();
            }
        });

    }

    public void clear() {
        // The stored history is erased only when more than one row is shown. The rows are rebuilt
        // either way.
        if (this.lists != null && this.lists.size() > 1) {
            PreferenceUtils.putString(SP_RECORD, null);
        }
        initData();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = lists.get(position);
        if (item instanceof SearchRecord) {
            return TYPE_RECORD;
        } else if (item instanceof String) {
            return TYPE_CLEAR;
        } else if (item instanceof HotWordFeed.DramaWordsBean) {
            return TYPE_DRAMA_HOT;
        } else if (item instanceof Integer) {
            return TYPE_RECORD_ITEM;
        } else if (item instanceof HotWordFeed.MovieWordsBean) {
            return TYPE_MOVIE_HOT;
        }
        return TYPE_DRAFT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DramaHotViewHolder) {
            ((DramaHotViewHolder) holder).setView((HotWordFeed.DramaWordsBean) lists.get(position));
        } else if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).setView(mContext.getString(R.string.search_record));
        } else if (holder instanceof MovieHotViewHolder) {
            ((MovieHotViewHolder) holder).setView((HotWordFeed.MovieWordsBean) lists.get(position));
        } else
            ((BaseViewHolder) holder).resetView(lists.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_RECORD:
                view = mInflater.inflate(R.layout.adapter_search_record_list_item, parent, false);
                holder = new SearchRecordViewHolder(view).setOnItemClickListener(iItemClickListener);
                break;
            case TYPE_CLEAR:
                view = mInflater.inflate(R.layout.adapter_search_record_list_clear, parent, false);
                holder = new SearchRecordClearViewHolder(view).setOnItemClickListener(iItemClickListener);
                break;
            case TYPE_RECORD_ITEM:
                view = mInflater.inflate(R.layout.adapter_search_record_item, parent, false);
                holder = new RecordViewHolder(view);
                break;
            case TYPE_DRAMA_HOT:
                view = mInflater.inflate(R.layout.adapter_search_drama_hot, parent, false);
                holder = new DramaHotViewHolder(view).setTagViewListener(mTagListener);
                break;
            case TYPE_MOVIE_HOT:
                view = mInflater.inflate(R.layout.adapter_search_movie_hot, parent, false);
                holder = new MovieHotViewHolder(view).setOnTagListener(mTagListener);
                break;

        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return lists.isEmpty() ? 0 : lists.size();
    }

    public void setITagViewListener(ITagViewClickListener listener) {
        this.mTagListener = listener;
    }

    public void setIItemClickListener(ItemClickListener listener) {
        this.iItemClickListener = listener;
    }

    public interface IRecordTitleShowToggle {
        void toggleRecordTitleShow(boolean show);
    }

    /**
     * Keeps only entries whose text contains recordType, so an empty recordType yields no records.
     * Each entry is split on ':' into key and type, so keys must not contain ',' or ':'.
     */
    private void getSearchRecords(List<SearchRecord> mList) {
        mList.clear();
        String keyList = PreferenceUtils.getString(SP_RECORD);
        if (TextUtils.isEmpty(keyList))
            return;
        String[] array = keyList.split(",");
        for (String item : array) {
            if (!TextUtils.isEmpty(recordType)) {
                if (item.contains(recordType)) {
                    String[] current = item.split(":");
                    SearchRecord record = new SearchRecord();
                    record.setKey(current[0]);
                    record.setRecordtype(current[1]);
                    mList.add(record);
                }
            }
        }
    }

    /**
     * Writes the new key first, then up to four older entries, for five in total across all record
     * types. An older entry is dropped when its text contains the new key anywhere, type suffix
     * included.
     */
    private void setSpSort(String content) {
        String keyList = PreferenceUtils.getString(SP_RECORD);
        int insertIndex = 0;
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(content)) {
            buffer.append(content);
            buffer.append(":");
            buffer.append(recordType);
            buffer.append(",");
            insertIndex = 1;
        }
        if (!TextUtils.isEmpty(keyList)) {
            String[] keyArray = keyList.split(",");
            for (String item : keyArray) {
                // insertIndex counts entries already written. It starts at 1 for the new key and
                // stops appending at 5.
                if (!item.contains(content) && insertIndex < 5) {
                    insertIndex++;
                    buffer.append(item);
                    buffer.append(",");
                }
            }
        }
        PreferenceUtils.putString(SP_RECORD, buffer.toString());
    }

}
