package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.model.MovieShowVipInfo;
import com.meituan.android.movie.tradebase.show.intent.VipCardClickIntent;
import com.drarevel.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Vertical list of vip cards, one view per info, with clicks reported as the tapped info.
 */
public class MovieShowVipCardTipBlock extends LinearLayout
        implements DataBindable<List<MovieShowVipInfo>>,
        VipCardClickIntent {

    public PublishSubject<MovieShowVipInfo> infoClicks = PublishSubject.create();

    public MovieShowVipCardTipBlock(Context context) {
        super(context);
    }

    public MovieShowVipCardTipBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieShowVipCardTipBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Observable<MovieShowVipInfo> observeInfoClicks() {
        // Null infos are filtered out. The first tap passes and repeat taps within 400 ms are
        // dropped, and results are delivered on the main thread.
        return infoClicks.filter((vipInfo) -> vipInfo != null)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setData(List<MovieShowVipInfo> lstInfo) {
        // Old cards are cleared first, so a null or empty list leaves the block hidden and empty.
        this.removeAllViews();
        if (CollectionUtils.isEmpty(lstInfo)) {
            this.setVisibility(GONE);
            return;
        }
        // The min with Integer.MAX_VALUE is always the list size, so every entry gets a card.
        for (int i = 0; i < Math.min(Integer.MAX_VALUE, lstInfo.size()); i++) {
            MovieShowVipInfo info = lstInfo.get(i);
            LinearLayout view = new MovieShowVipView(getContext(), info);
            view.setOnClickListener((v) -> infoClicks.onNext(info));
            this.addView(view);
        }
        setVisibility(VISIBLE);
    }
}
