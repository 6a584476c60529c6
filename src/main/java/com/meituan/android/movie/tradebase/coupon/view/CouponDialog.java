package com.meituan.android.movie.tradebase.coupon.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.SpacingItemDecoration;
import com.meituan.android.movie.tradebase.common.view.ItemSelectListener;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.sankuai.meituan.android.ui.widget.ToastWidget;

import java.util.List;

/**
 * Bottom sheet listing coupons. The adapter exists from the constructor, so data and a listener
 * can be given before the dialog is shown.
 */
public class CouponDialog extends BottomSheetDialog {


    public CouponAdapter adapter;
    public View             closeView;
    public RecyclerView     couponList;
    public View             emptyView;

    /**
     * 0 means no coupons to list and 1 means the list has entries. Only updateEmptyView reads it.
     */
    public int hasCoupons = 0;

    public CouponDialog(@NonNull Context context) {
        super(context);
        adapter = new CouponAdapter(this::showToast);
        setContentView(R.layout.movie_layout_deal_coupon_list_dialog);
    }

    public void showCoupons(MovieDealPriceCellItemModel data) {
        // For null or empty data the adapter is not updated and keeps its previous rows. The empty
        // view covers the list instead.
        if(data == null || CollectionUtils.isEmpty(data.availableList)) {
            hasCoupons = 0;
        }else {
            hasCoupons = 1;
            adapter.setData(data);
        }

        View contentView = findViewById(R.id.my_content);
        if(contentView!=null && contentView.getParent() != null){
            BottomSheetBehavior.from((View)contentView.getParent())
                    .setPeekHeight(ViewUtils.dpToPx(getContext(),400));
        }
        // Before the dialog is shown, the views may not be looked up yet. onCreate then applies
        // the empty state.
        if (isShowing()) {
            updateEmptyView();
        }
    }

    public void showToast(String error) {
        View contentView = findViewById(R.id.my_content);
        // Empty reasons show no toast. The toast is anchored on the content view and skipped when
        // that view is missing.
        if(TextUtils.isEmpty(error))return;
        if(contentView != null) {
            new ToastWidget(contentView,error,-1).show();
        }
    }


    public void updateEmptyView() {
        boolean showEmpty;
        if (hasCoupons == 0) {
            showEmpty = true;
        } else {
            showEmpty = false;
        }
        couponList.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after super.onCreate, using the content set in the constructor.
        closeView = findViewById(R.id.close);
        couponList = (RecyclerView) findViewById(R.id.coupon_list);
        couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        couponList.addItemDecoration(new SpacingItemDecoration(ViewUtils.dpToPx(getContext(), 16)));
        couponList.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_text);
        closeView.setOnClickListener(v -> cancel());

        couponList.setAdapter(adapter);
        updateEmptyView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    public void setSelectionListener(ItemSelectListener<List<MovieDrarevelCoupon>> listener) {
        adapter.setSelectionListener(listener);
    }
}
