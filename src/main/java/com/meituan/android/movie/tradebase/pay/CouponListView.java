package com.meituan.android.movie.tradebase.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.DialogDelegate;
import com.meituan.android.movie.tradebase.common.SpacingItemDecoration;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.presenter.PayRetryPresenter;
import com.meituan.android.movie.tradebase.pay.view.VerifyVoucherDialog;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Fills the coupon dialog and forwards the adapter's streams. closeSubject fires after a voucher
 * dialog reports an order, not when the close button is tapped; that button only cancels the
 * dialog.
 */
public class CouponListView extends DialogDelegate<PayView> implements PayView {

    public PublishSubject<Void> closeSubject = PublishSubject.create();

    public CouponListAdapter adapter;
    public RecyclerView couponList;
    public View closeButton;
    public MoviePayOrder order;
    public PayRetryPresenter presenter;

    public CouponListView(Dialog dialog, MoviePayOrder order, Action1<String> unusefulReasonCallback) {
        super(dialog);
        this.order = order;
        adapter = new CouponListAdapter(order, unusefulReasonCallback);
        presenter = new PayRetryPresenter();
    }

    @Override
    public Observable<Boolean> loadPayInfos() {
        return adapter.loadPayInfos();
    }

    @Override
    public void onCreated(Bundle bundle) {
        super.onCreated(bundle);
        closeButton = findView(R.id.close);
        TextView title = (TextView) findView(R.id.title);
        title.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_activity_coupon));
        couponList = (RecyclerView) findView(R.id.coupon_list);
        couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        couponList.addItemDecoration(new SpacingItemDecoration(ViewUtils.dpToPx(getContext(), 16.0F)));
        closeButton.setOnClickListener(view -> cancel());
        couponList.setAdapter(adapter);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The presenter is attached only after the list, its adapter and the close handling are in
        // place.
        presenter.attachView(this);
    }

    /**
     * The side effect runs once per subscriber on every add-coupon click. Each subscription opens
     * its own VerifyVoucherDialog for the current order id.
     */
    @Override
    public Observable<Void> loadCoupons() {
        return adapter.loadCoupons()
                .doOnNext(o -> {
                    final VerifyVoucherDialog dialog = new VerifyVoucherDialog(getContext(), order.getId());
                    dialog.setOrderListener(orderResponse -> closeSubject.onNext(null));
                    dialog.show();
                });
    }

    /**
     * A full refresh is needed because a new order can change the item count and every row type,
     * not just the selected state.
     */
    public void updateOrder(MoviePayOrder moviePayOrder) {
        this.order = moviePayOrder;
        adapter.bindOrder(moviePayOrder);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Observable<Void> loadPriceCells() {
        return closeSubject;
    }

    @Override
    public Observable<List<MovieDrarevelCoupon>> loadPayResults() {
        return adapter.loadPayResults();
    }

}
