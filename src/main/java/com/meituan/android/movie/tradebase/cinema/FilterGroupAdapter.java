package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ObjectListAdapter;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * List adapter for the group level of a two-level filter. The row whose id equals selectedItem's
 * id is drawn selected.
 */
public class FilterGroupAdapter extends ObjectListAdapter<MovieSubItem> {

    public MovieSubItem selectedItem;

    public FilterGroupAdapter(Context context) {
        super(context);
    }

    // Without an item, the first position is used when there is data.
    public int indexOf(MovieSubItem item) {
        if (item == null) {
            if (items != null && items.size() > 0) {
                return 0;
            }
            return -1;
        }
        // Rows are matched by id, not by reference, so an equal item from another source still
        // finds its row.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == item.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View targetView;
        FilterGroupViewHolder holder;
        // On first inflate the holder is stored as the view's tag, and later reuses read it back.
        if (convertView == null) {
            holder = new FilterGroupViewHolder(parent.getContext());
            targetView = holder.root;
            targetView.setTag(holder);
        } else {
            holder = (FilterGroupViewHolder) convertView.getTag();
            targetView = convertView;
        }
        holder.bind(items.get(position), selectedItem);
        return targetView;
    }

    public static class FilterGroupViewHolder {

        public View root;
        public TextView nameView;
        public TextView countView;
        public View itemContainer;
        public String allLabel;

        public FilterGroupViewHolder(Context context) {
            root = View.inflate(context, R.layout.movie_cinema_filter_group_item, null);
            nameView = root.findViewById(R.id.name);
            countView = root.findViewById(R.id.count);
            itemContainer = root.findViewById(R.id.item);
            // Read once per holder. Rows whose name equals this label show no count.
            allLabel = CopyWriterStore.getInstance().getStringRes(R.string.movie_filter_all);
        }

        public void bind(MovieSubItem item, MovieSubItem selected) {
            // A null entry hides its row. Because rows are reused, a later bind makes it visible
            // again.
            if (item == null) {
                root.setVisibility(View.GONE);
                return;
            }
            ViewUtils.setTextOrGone(nameView, item.name);
            // Passing an empty string hides the count on the "all" row.
            ViewUtils.setTextOrGone(countView, TextUtils.equals(item.name, allLabel)? "" : String.valueOf(item.count));
            boolean isGroupSelected = selected != null && selected.id == item.id;
            itemContainer.setSelected(isGroupSelected);
            root.setVisibility(View.VISIBLE);
        }
    }
}
