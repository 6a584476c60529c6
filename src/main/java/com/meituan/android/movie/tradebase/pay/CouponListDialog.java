package com.meituan.android.movie.tradebase.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;

import java.util.List;

import rx.Observable;

/**
 * Bottom sheet hosting CouponListView. couponView is built in onCreate, so updateOrder and the
 * three stream getters must wait until the dialog has been created, normally by its first show().
 */
public class CouponListDialog extends BottomSheetDialog {

    public MoviePayOrder order;
    public CouponListView couponView;

    public CouponListDialog(@NonNull Context context, MoviePayOrder order) {
        super(context);
        this.order = order;
        this.setContentView(R.layout.movie_layout_deal_coupon_list_dialog);
    }

    /**
     * Used as the unusable-coupon callback. Empty messages, and a layout without my_content, are
     * ignored.
     */
    public void showMessage(String message) {
        View root = this.findViewById(R.id.my_content);
        if (!TextUtils.isEmpty(message) && root != null) {
            MovieSnackbarUtils.showOnView(root.getRootView(), message);
        }
    }

    public void updateOrder(MoviePayOrder order) {
        this.order = order;
        couponView.updateOrder(order);
    }

    public Observable<Void> closeClicks() {
        return couponView.loadPriceCells();
    }

    public Observable<Boolean> activityChecked() {
        return couponView.loadPayInfos();
    }

    public Observable<List<MovieDrarevelCoupon>> couponChanges() {
        return couponView.loadPayResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponView = new CouponListView(this, order, this::showMessage);
        couponView.onCreated(savedInstanceState);
    }
}
