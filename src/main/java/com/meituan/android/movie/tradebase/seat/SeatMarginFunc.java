package com.meituan.android.movie.tradebase.seat;

import android.widget.FrameLayout;

import rx.functions.Func1;

public class SeatMarginFunc implements Func1<Long, Boolean> {
    public final SeatSelectPresenter owner;
    public final int minOffset;

    public SeatMarginFunc(SeatSelectPresenter owner, int minOffset) {
        this.owner = owner;
        this.minOffset = minOffset;
    }

    /**
     * Each tick raises the tip view by one pixel. Returns true once its top margin reaches
     * -minOffset; for example, minOffset 40 stops at margin -40.
     */
    @Override
    public Boolean call(Long aLong) {
        SeatSelectPresenter.setTipTopMargin(this.owner, SeatSelectPresenter.getTipTopMargin(this.owner) - 1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SeatSelectPresenter.getTipView(this.owner).getLayoutParams());
        params.setMargins(0, SeatSelectPresenter.getTipTopMargin(this.owner), 0, 0);
        SeatSelectPresenter.getTipView(this.owner).setLayoutParams(params);
        return SeatSelectPresenter.getTipTopMargin(this.owner) <= -minOffset;
    }
}
