package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.model.MovieShowSuperVipInfo;
import com.meituan.android.movie.tradebase.show.intent.SuperVipCardClickIntent;
import com.drarevel.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Vertical list of super vip cards, one view per info, with clicks reported as the tapped info.
 */
public class MovieShowSuperVipCardTipBlock extends LinearLayout
        implements DataBindable<List<MovieShowSuperVipInfo>>,
        SuperVipCardClickIntent {

    public PublishSubject<MovieShowSuperVipInfo> infoClicks = PublishSubject.create();

    public MovieShowSuperVipCardTipBlock(Context context) {
        super(context);
    }

    public MovieShowSuperVipCardTipBlock(Context context,
                                         AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieShowSuperVipCardTipBlock(Context context,
                                         AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(List<MovieShowSuperVipInfo> lstInfo) {
        // Old cards are removed before the empty check, so an empty or null list also clears stale
        // cards.
        this.removeAllViews();
        if (CollectionUtils.isEmpty(lstInfo)) {
            this.setVisibility(GONE);
            return;
        }
        // Integer.MAX_VALUE never lowers the bound, so every entry gets a card.
        for (int i = 0; i < Math.min(Integer.MAX_VALUE, lstInfo.size()); i++) {
            MovieShowSuperVipInfo info = lstInfo.get(i);
            LinearLayout view = new MovieShowSuperVipView(getContext(), info);
            // Each listener captures its own info, so a click reports the card that was tapped.
            view.setOnClickListener((v) -> infoClicks.onNext(info));
            this.addView(view);
        }
        setVisibility(VISIBLE);
    }


    @Override
    public Observable<MovieShowSuperVipInfo> observeInfoClicks() {
        // Null infos are dropped. The first click passes and further clicks within 400 ms are
        // ignored, and results arrive on the main thread.
        return infoClicks.filter((info) -> info != null)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
