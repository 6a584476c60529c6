package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.common.view.recyclerview.adapter.ItemViewProvider;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;

import java.util.List;

/**
 * Mixes comment rows with total rows whose id is -1. Total rows act as section headers.
 */
public class ShortCommentAdapter extends HeaderFooterAdapter<MovieComment> implements ItemViewProvider {

    public Context context;
    public long movieId;

    public List<Integer> highlightPositions;

    public ShortCommentAdapter(Context context, long movieId) {
        super(context);
        this.context = context;
        this.movieId = movieId;
        MediumRouter mediumRouter = ProviderLoader.load(context, MediumRouter.class);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only total rows (id -1) report as enabled, and getItemSpan uses this to find headers.
        return getItem(position).id == -1;
    }

    public void setHighlightPositions(List<Integer> highlightPositions) {
        this.highlightPositions = highlightPositions;
    }

    @Override
    public int getItemType(int i) {
        MovieComment item = getItem(i);
        // Type 1 is a total row and type 0 a comment, matching the cases in createItemView.
        return item.id == -1 ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.text_view_list_total, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.list_total_size);
        MovieComment item = getItem(i);
        textView.setText(item.content);
        return view;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int itemType) {
        switch (itemType) {
            case 0:
                return new ShortCommentView(context);
            case 1:
                return inflater.inflate(R.layout.text_view_list_total, viewGroup, false);
        }
        // Any other type yields no view.
        return null;
    }

    @Override
    public void bindItemView(AdapterViewHolder holder, int position) {
        MovieComment _movieComment = getItem(position);
        if (getItemType(position) == 0) {
            final ShortCommentView _view = (ShortCommentView) holder.getItemView();
            _view.setMovieId(movieId);
            // The index skips the header rows before this position. With highlights [0, 5],
            // position 3 gets index 2 and position 7 gets index 5. With three or more highlights,
            // the raw position is used.
            if (CollectionUtils.isEmpty(highlightPositions)) {
                _view.setIndex(position);
            } else if (highlightPositions.size() == 1) {
                _view.setIndex(position - 1);
            } else if (highlightPositions.size() == 2) {
                if (position < highlightPositions.get(1)) {
                    _view.setIndex(position - 1);
                } else {
                    _view.setIndex(position - 2);
                }
            } else {
                _view.setIndex(position);
            }
            _view.call(_movieComment);
        } else {
            ((TextView) holder.findViewById(R.id.list_total_size)).setText(_movieComment.content);
        }
    }

    public int getHeaderPosition(int i) {
        return getItemSpan(i);
    }

    @Override
    public int getItemSpan(int i) {
        // Walks back to the nearest total row at or above i. Returns -1 when none precedes it.
        for (int position = i; position >= 0; position--) {
            if (isEnabled(position)) {
                return position;
            }
        }
        return -1;
    }
}
