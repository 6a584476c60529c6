package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.deal.indep.view.BigImageDialog;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.view.SaleNumDealItem;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;

public class MovieCinemaSellsView extends BaseLinearLayout {

    public interface BuyDealClickListener {
        void onBuyClick(MovieDeal movieDeal, int position);
    }

    public interface DealItemClickListener {
        void onItemClick(MovieDeal movieDeal, int position);
    }

    public MovieSeatOrder movieSeatOrder;

    public TextView titleView;
    public TextView moreView;
    public BuyDealClickListener buyDealClickListener;
    public DealItemClickListener dealItemClickListener;
    public View titleBlock;

    public MovieCinemaSellsView(Context context) {
        super(context);
    }

    private View getTitleBlock() {
        View view = LinearLayout.inflate(getContext(), R.layout.movie_order_detail_block_title, null);
        titleView = view.findViewById(R.id.block_title);
        return view;
    }

    @Override
    public void initView() {
        setOrientation(VERTICAL);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.movie_color_ffffff));
    }

    public Observable<Long> getCinemaIdObservable(){
        return ClickObservable.clicks(moreView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(new Func1<Object, Long>() {
                    @Override
                    public Long call(Object o) {
                        return movieSeatOrder != null && movieSeatOrder.getCinema() != null ? movieSeatOrder.getCinema().getId() : null;
                    }
                });
    }

    public void setBuyDealClickListener(BuyDealClickListener buyDealClickListener) {
        this.buyDealClickListener = buyDealClickListener;
    }

    @Override
    public void setData(Object data) {
        setData((List<MovieDeal>) data);
    }

    public void setDealItemClickListener(DealItemClickListener dealItemClickListener) {
        this.dealItemClickListener = dealItemClickListener;
    }

    public void setMovieSeatOrder(MovieSeatOrder movieSeatOrder) {
        this.movieSeatOrder = movieSeatOrder;
    }

    public void setData(final List<MovieDeal> data) {
        if (CollectionUtils.isEmpty(data)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.removeAllViews();
        titleBlock = getTitleBlock();
        this.addView(titleBlock);

        // at most five deals are shown, the rest sits behind the "more" view
        int initNum = Math.min(data.size(), 5);
        long[] entityIds = new long[initNum];
        int[] localIds = new int[initNum];
        for (int i = 0; i < initNum; i++) {
            SaleNumDealItem movieCinemaSellsItem = new SaleNumDealItem(getContext());
            movieCinemaSellsItem.setData(data.get(i));
            movieCinemaSellsItem.setId(R.id.movie_order_detail_cinema_sells_item);
            localIds[i] = i + 1;
            entityIds[i] = data.get(i).dealId;
            final int clickIndex = i + 1;
            movieCinemaSellsItem.getSource().subscribe(new Action1<MovieDeal>() {
                @Override
                public void call(MovieDeal movieDeal) {
                    if (buyDealClickListener != null) {
                        buyDealClickListener.onBuyClick(movieDeal, clickIndex);
                    }
                }
            }, Actions.empty());

            movieCinemaSellsItem.refreshes().subscribe(new Action1<MovieDeal>() {
                @Override
                public void call(MovieDeal movieDeal) {
                    if (dealItemClickListener != null) {
                        dealItemClickListener.onItemClick(movieDeal, clickIndex);
                    }
                }
            }, Actions.empty());

            movieCinemaSellsItem.observeClicks().retry().subscribe(new Action1<MovieDeal>() {
                @Override
                public void call(MovieDeal movieDeal) {
                    if (movieDeal != null && !TextUtils.isEmpty(movieDeal.imageUrl)) {
                        new BigImageDialog(getContext(), movieDeal.imageUrl).show();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
            movieCinemaSellsItem.setPadding(ViewUtils.dpToPx(getContext(), 15), 0, ViewUtils.dpToPx(getContext(), 15), 0);
            this.addView(movieCinemaSellsItem);
        }

        ViewUtils.setTextOrGone(titleView, CopyWriterStore.getInstance().getStringRes(R.string.movie_sell_goods_title));

        moreView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.movie_view_deal_for_more, null);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (45 * getContext().getResources().getDisplayMetrics().density));
        if (data.size() > 5) {
            moreView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_click2load, data.size()));
            this.addView(moreView, p);
        }
    }
}
