package com.drarevel.android.presentation.search.blocks;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.presentation.SearchRouter;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchFragment;
import com.drarevel.android.presentation.search.adapter.SearchResultAdapter;
import com.drarevel.android.presentation.search.controler.SearchHistory;
import com.drarevel.android.presentation.utils.IntentUtils;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Footer row of a search section that opens the full secondary search. currentItem.count holds the
 * section type code, not a quantity.
 */
public class FoldItemView extends RelativeLayout {
    public TextView moreTextView;

    public SearchRouter router;
    public SearchResultAdapter.SearchSectionItem currentItem;
    public SparseArray<Integer> foldTitleResIds = new SparseArray<>();
    public FoldItemView(Context context) {
        this(context, null);
    }

    public FoldItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.list_fold_item, this);
        setBackground(getResources().getDrawable(R.drawable.movie_list_item_selector));
        router = ProviderLoader.load(getContext(), SearchRouter.class);
        moreTextView = (TextView) findViewById(R.id.movie_search_more_text);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem != null && router != null) {
                    // For type codes 0, 1, 2 and 6 the context is cast to Activity, so those need
                    // an Activity context or the cast throws.
                    if (currentItem.count == 1 ||
                            currentItem.count == 0 ||
                            currentItem.count == 2 ||
                            currentItem.count == 6) {
                        IntentUtils.startActivity((Activity)getContext(), router.searchSecondary(currentItem.count, currentItem.title));
                    } else {
                        IntentUtils.startActivity(getContext(), router.searchSecondary(currentItem.count, currentItem.title));
                    }
                    // The section title is stored as the history keyword.
                    SearchHistory.getInstance(getContext()).addKeyword(currentItem.title);
                    Map<String, Object> labMap = new HashMap<>();
                    labMap.put("type", VerticalSearchRepository.VerticalSearchExtp.getTypeName(currentItem.count));
                    SearchFragment.trackEvent(getContext(), "b_riwg4shk", "c_j12hn5s3", labMap);
                }
            }
        });
        // Type code to format resource. Codes without an entry produce empty text.
        foldTitleResIds.put(1, R.string.search_fold_title_actor);
        foldTitleResIds.put(2, R.string.search_fold_title_cinema);
        foldTitleResIds.put(0, R.string.search_fold_title_movie);
        foldTitleResIds.put(4, R.string.search_fold_title_news);
        foldTitleResIds.put(6, R.string.search_fold_title_shows);

    }

    /**
     * Null data means nothing more to show. Otherwise true only while index is below total; for
     * example, index 3 and total 3 gives false.
     */
    public final boolean hasMore(SearchResultAdapter.SearchSectionItem data) {
        if (data == null) {
            return false;
        }
        return data.index < data.total;
    }

    public void setData(SearchResultAdapter.SearchSectionItem data) {
        this.currentItem = data;
        String more = "";
        // The format string receives total; a total of 25 fills its placeholder with 25.
        if (data != null && foldTitleResIds.get(data.count) != null) {
            more = getContext().getString(foldTitleResIds.get(data.count)
                    ,data.total
            );
        }
        moreTextView.setText(more);
        // Text is set even when hidden, so it is current if a later bind shows it.
        moreTextView.setVisibility(hasMore(data) ? VISIBLE: GONE);
    }
}
