package com.meituan.android.movie.tradebase.deal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.deal.indep.view.BigImageDialog;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.view.SaleNumDealItem;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.meituan.android.movie.tradebase.show.intent.RecommendIntent;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * 推荐团单卡片
 */
public class RecommendBlockView extends BaseLinearLayout<List<MovieDeal>> implements RecommendIntent {

    /**
     * Number of deals shown before the rest are folded behind a footer. With 7 deals, 5 rows and
     * one footer show until it is tapped.
     */
    private static final int NOT_MORE_COUNT = 5;
    public int padding;

    public LinearLayout recommendLayout;

    // 数据源
    public List<MovieDeal> deals;
    /**
     * True until the footer is tapped. Once false, later renders show every deal and no footer.
     */
    public boolean limited = true;

    public PublishSubject<ErrorPair<MovieDeal, Integer>> itemClicks = PublishSubject.create();
    public PublishSubject<ErrorPair<MovieDeal, Integer>> photoClicks = PublishSubject.create();
    public PublishSubject<Boolean> expandEvents = PublishSubject.create();

    public RecommendBlockView(Context context) {
        this(context, null);
    }

    public RecommendBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Observable<Boolean> getExpandEvents() {
        return expandEvents;
    }

    @Override
    public void initView() {
        padding = CommonUtils.dpToPx(getContext(), 15.0F);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.movie_color_ffffff));
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_divider_horizontal));
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END);

        inflate(getContext(), R.layout.movie_block_show_recommend, this);

        recommendLayout = (LinearLayout) super.findViewById(R.id.recommend_layout);

        TextView tvTitle = (TextView) super.findViewById(R.id.deal_title);
        tvTitle.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_poi_recommend_group_purchase_title));

        // Stays hidden until setData supplies a non-empty list.
        setVisibility(View.GONE);
    }

    @Override
    public void setData(List<MovieDeal> deals) {
        this.deals = deals;
        renderDeals();
    }

    @Override
    public Observable<ErrorPair<MovieDeal, Integer>> getItemClicks() {
        // throttleFirst drops repeat taps within 400 ms, so a double tap emits one click.
        return itemClicks
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ErrorPair<MovieDeal, Integer>> getPhotoClicks() {
        return photoClicks
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final void renderDeals() {
        // A null or empty list hides the whole card. The previous rows are not removed, only
        // hidden.
        if (CollectionUtils.isEmpty(deals)) {
            setVisibility(View.GONE);
            return;
        }

        // Cleared on every render so repeated setData calls don't stack rows.
        recommendLayout.removeAllViews();

        final int itemCount = deals.size();
        for (int i = 0; i < itemCount; i++) {
            MovieDeal deal = deals.get(i);
            if (i == NOT_MORE_COUNT && limited) {
                // 超出部分折叠，点击后展开剩余团单
                final View v = LayoutInflater.from(getContext()).inflate(R.layout.movie_footer_show_recommend, recommendLayout, false);
                recommendLayout.addView(v);
                TextView text = (TextView) v.findViewById(R.id.text);
                // The footer shows the total count, for example 8 for 8 deals, not the 3 still
                // hidden.
                text.setText(String.format(CopyWriterStore.getInstance().getStringRes(R.string.movie_click2load), deals.size()));
                v.setOnClickListener(view -> {
                    limited = false;
                    v.setVisibility(View.GONE);
                    // Appends the folded deals after the first five, keeping their list positions.
                    for (int index = NOT_MORE_COUNT; index < itemCount; index++) {
                        addDealView(index, deals.get(index));
                    }
                    expandEvents.onNext(true);
                });
                break;
            }
            addDealView(i, deal);
        }
        setVisibility(View.VISIBLE);
    }

    public final void addDealView(final int i, MovieDeal deal) {
        // Positions are reported 1-based, so the first deal emits index 1.
        final int index = i + 1;
        final SaleNumDealItem dealView = new SaleNumDealItem(getContext());
        dealView.setPadding(padding, 0, padding, 0);
        dealView.setData(deal);
        dealView.getSource()
                .subscribe(next -> photoClicks.onNext(new ErrorPair<>(next, index)), Actions.empty());
        dealView.refreshes()
                .subscribe(next -> itemClicks.onNext(new ErrorPair<>(next, index)), Actions.empty());
        // retry resubscribes after an error so later taps still open the image dialog.
        dealView.observeClicks().retry()
                .subscribe(movieDeal -> {
                            if (movieDeal != null && !TextUtils.isEmpty(movieDeal.imageUrl)) {
                                new BigImageDialog(getContext(), movieDeal.imageUrl).show();
                            }
                        },
                        throwable -> {});
        recommendLayout.addView(dealView);
    }
}
