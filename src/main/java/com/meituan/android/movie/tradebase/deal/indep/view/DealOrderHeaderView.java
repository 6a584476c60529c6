package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.deal.view.RefundInfoCell;
import com.meituan.android.movie.tradebase.deal.view.UnionPromotionView;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

/*
<LinearLayout>
    <SaleNumView/>
    <RefundInfoCell/> or <UnionPromotionView/>
</LinearLayout>
*/

public class DealOrderHeaderView extends LinearLayout implements DataBindable<MovieDealOrderPageInfo> {

    public DealOrderHeaderView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_block_deal_order_header, this);
        setBackgroundResource(R.drawable.movie_white_list_row_selector);
        // Dividers at the top and between children.
        setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.movie_divider_horizontal));
        setOrientation(VERTICAL);
    }

    @Override
    public void setData(MovieDealOrderPageInfo pageInfo) {
        if (pageInfo == null) {
            setVisibility(GONE);
            return;
        }
        // The order must be non-null when pageInfo is, because its quantity is read below.
        MovieDeal deal = pageInfo.deal;
        MovieDealOrder order = pageInfo.order;
        // Each call builds a new SaleNumView and puts it into the deal_item slot.
        SaleNumView saleNumView = new SaleNumView(getContext());
        // retry() resubscribes after errors, which are ignored. The big image opens only when the
        // deal has a non-empty imageUrl.
        saleNumView.observeClicks()
                .retry()
                .subscribe(deal1 -> {
                    if (deal1 != null && !TextUtils.isEmpty(deal1.imageUrl)) {
                        BigImageDialog bigImageDialog = new BigImageDialog(getContext(), deal1.imageUrl);
                        bigImageDialog.show();
                    }
                }, e -> {});
        saleNumView.setNumText(order.quantity);
        saleNumView.setData(deal);
        ViewStubUtils.replaceViewStub(findViewById(R.id.deal_item), saleNumView);
        // The union promotion cell is used only for a union promotion that still has unused
        // coupons. Otherwise the refund cell is shown.
        if (pageInfo.isUnionPromotion() && pageInfo.hasUnusedCoupons()) {
            UnionPromotionView unionPromotionView = new UnionPromotionView(getContext());
            unionPromotionView.setData(pageInfo);
            ViewStubUtils.replaceViewStub(findViewById(R.id.refund_cell), unionPromotionView);
        } else {
            RefundInfoCell refundInfoCell = new RefundInfoCell(getContext());
            refundInfoCell.setData(pageInfo);
            ViewStubUtils.replaceViewStub(findViewById(R.id.refund_cell), refundInfoCell);
        }
        // Makes the view visible again in case an earlier null pageInfo hid it.
        setVisibility(VISIBLE);
    }

}
