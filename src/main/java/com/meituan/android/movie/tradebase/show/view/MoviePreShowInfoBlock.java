package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.PreInfo;
import com.meituan.android.movie.tradebase.show.intent.PreShowClickIntent;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.drarevel.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Summary of offers: the count plus the first offer's title. The block is hidden when there are
 * none.
 */
public class MoviePreShowInfoBlock extends LinearLayout implements DataBindable<List<PreInfo>>, PreShowClickIntent {
    public TextView discountLayoutView;
    public TextView discountSumView;
    public List<PreInfo> preInfos;

    public MoviePreShowInfoBlock(Context context) {
        super(context);
        initViews();
    }

    public MoviePreShowInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.movie_pre_info_block, this);
        discountLayoutView = (TextView) super.findViewById(R.id.movie_discount_layout);
        discountSumView = (TextView) super.findViewById(R.id.movie_discount_sum);
    }

    @Override
    public void setData(List<PreInfo> preInfos) {
        // The list is stored even when empty, so clicks emit what was last bound.
        this.preInfos = preInfos;
        // isEmpty covers both null and an empty list.
        if (CollectionUtils.isEmpty(preInfos)) {
            setVisibility(GONE);
            return;
        }

        // Only the first offer's title is shown. Example: three offers show a count of 3 and the
        // title of item 0.
        discountSumView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_preferential_sum, preInfos.size()));
        discountLayoutView.setText(preInfos.get(0).getTitle());

        // This click event is logged on every non-empty bind, so re-binding logs it again.
        StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(),
                "BID_MOVIE_SHOW_VIEW_SHOW_FEATURE_CELL_CENTER"));
        setVisibility(VISIBLE);
    }

    @Override
    public Observable<List<PreInfo>> preInfoClicks() {
        // Taps within 400 ms of the last emitted one are dropped. A null list is filtered out; an
        // empty list passes, but the block is hidden then.
        return ClickObservable.clicks(this)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> preInfos != null)
                .map(aVoid -> preInfos);
    }
}
