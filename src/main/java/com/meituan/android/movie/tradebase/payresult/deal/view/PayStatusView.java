package com.meituan.android.movie.tradebase.payresult.deal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.common.view.TextSegment;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.payresult.deal.model.MovieDealPayStatus;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RebuyIntent;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.payresult.seat.intent.ToOrderListIntent;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Card for a deal's pay status. Each click stream emits the status last bound by setData, which is
 * null if clicked before any setData.
 */
public class PayStatusView extends LinearLayout implements DataBindable<MovieDealPayStatus>,
        RefreshIntent<MovieDealPayStatus>,ToOrderListIntent<MovieDealPayStatus>,
        RebuyIntent<MovieDealPayStatus> {

    public MovieImageLoader imageLoader;

    public TextView titleView;

    public TextView descView;

    public View rebuyView;

    public View refreshView;

    public View toOrderListView;

    public MovieDealPayStatus payStatus;

    public PayStatusView(Context context) {
        this(context, null);
    }

    public PayStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Returns this so it can be chained. Set it before setData, because loadTitleIcon reads it
     * when the status is bound.
     */
    public PayStatusView setImageLoader(MovieImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public final void initViews() {
        this.setOrientation(VERTICAL);
        inflate(getContext(), R.layout.movie_block_deal_pay_status, this);
        titleView = (TextView) super.findViewById(R.id.title);
        descView = (TextView) super.findViewById(R.id.desc);
        rebuyView = super.findViewById(R.id.rebuy);
        refreshView = super.findViewById(R.id.refresh);
        toOrderListView = super.findViewById(R.id.to_order_list);
    }

    @Override
    public Observable<MovieDealPayStatus> refreshClicks() {
        // throttleFirst(400 ms) passes only the first click in each window, so taps 200 ms apart
        // fire once. The snackbar is shown only for clicks that pass the throttle.
        return ClickObservable.clicks(refreshView).map( s -> payStatus )
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext(status -> MovieSnackbarUtils.
                        show(getContext(), CopyWriterStore.getInstance().
                                getStringRes(R.string.movie_deal_pay_result_refresh_tip)));
    }

    /**
     * Flags are in the order rebuy, refresh, to order list.
     */
    public final void setButtonsVisible(boolean isShowRebuy, boolean isShowRefresh, boolean isShowToList) {
        ViewUtils.setVisible(rebuyView, isShowRebuy);
        ViewUtils.setVisible(refreshView, isShowRefresh);
        ViewUtils.setVisible(toOrderListView, isShowToList);
    }

    @Override
    public Observable<MovieDealPayStatus> toOrderListClicks() {
        return ClickObservable.clicks(toOrderListView).map( s -> payStatus )
                .throttleFirst(400, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<MovieDealPayStatus> rebuyClicks() {
        return ClickObservable.clicks(rebuyView).map( s -> payStatus)
                .throttleFirst(400, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setData(MovieDealPayStatus data) {
        // A null status only hides the view; payStatus and the current button states are kept.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        payStatus = data;
        ViewUtils.setTextOrGone(titleView, data.title);
        ViewUtils.setTextOrGone(descView, data.desc);

        // Only 1 and 2 have their own layouts; 0 and any other value get the unknown layout.
        switch (data.status) {
            case 1:
                setStatusGenerating(data);
                break;
            case 2:
                setStatusFailed(data);
                break;
            case 0:
            default:
                setStatusUnknown(data);
                break;
        }
    }

    private void setStatusGenerating(@NonNull MovieDealPayStatus data) {
        loadTitleIcon(data.titleIcon, R.drawable.movie_ic_pay_success);
        setButtonsVisible(false, true, true);
    }

    private void setStatusFailed(@NonNull MovieDealPayStatus data) {
        loadTitleIcon(data.titleIcon, R.drawable.movie_ic_pay_fail);
        setButtonsVisible(true, false, true);
    }

    /**
     * Unlike the other statuses, this one always uses the local fail icon without the image
     * loader. It also puts the unknown-status copy in the title when the title is empty.
     */
    private void setStatusUnknown(MovieDealPayStatus data) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_ic_pay_fail, 0, 0, 0);
        String text = (data != null && !TextUtils.isEmpty(data.title)) ? data.title : "";
        String defaultFB = CopyWriterStore.getInstance().getStringRes(R.string.movie_deal_pay_result_unknown);
        ViewUtils.setTextWithFallback(titleView, text, defaultFB);
        setButtonsVisible(false, true, true);
    }

    /**
     * With no image loader only the local drawable is used; otherwise the remote icon and the
     * local default are passed together.
     */
    public final void loadTitleIcon(String icon, int defaultIcon) {
        if (imageLoader == null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, 0, 0, 0);
        } else {
            // The icon is 23 dp square, for example 69 px on a density-3 screen.
            int size = ViewUtils.dpToPx(getContext(), 23);
            TextSegment seg = TextSegment.create(defaultIcon, 1, icon, size, size);
            imageLoader.loadTextViewDrawable(getContext(), titleView, seg);
        }
    }
}
