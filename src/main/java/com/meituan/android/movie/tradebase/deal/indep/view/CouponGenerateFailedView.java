package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.Observable;

/**
 * Shown only for a paid order, and hidden from creation until then.
 */
public class CouponGenerateFailedView extends BaseLinearLayout {

    public TextView failedDescView;
    public TextView refundProgressView;
    public MovieDealOrder order;

    public CouponGenerateFailedView(Context context) {
        this(context, null);
    }

    public CouponGenerateFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On a refund-progress tap, emits the current order's refundJumpUrl. Taps with no order or an
     * empty URL emit nothing.
     */
    public Observable<String> refundUrlClicks() {
        return ClickObservable.clicks(refundProgressView)
                .map(ignored -> order)
                .filter(o -> o != null)
                .map(o -> o.refundJumpUrl)
                .filter(refundUrl -> !TextUtils.isEmpty(refundUrl));
    }

    @Override
    public void initView() {
        setBackgroundResource(R.color.movie_color_ffffff);
        LinearLayout.inflate(getContext(), R.layout.movie_deal_order_detail_coupon_generate_failed, this);
        failedDescView = (TextView) findViewById(R.id.failed_desc);
        refundProgressView = (TextView) findViewById(R.id.refund_progress);

        setVisibility(GONE);
    }

    @Override
    public void setData(Object o) {
        setData((MovieDealOrder) o);
    }

    public void setData(MovieDealOrder order) {
        this.order = order;
        // A null or unpaid order hides the view.
        if (order == null || !(order.isPaid())) {
            this.setVisibility(GONE);
        } else {
            // Shows fixStatusDesc, with the default "generate failed" text as the fallback.
            ViewUtils.setTextWithFallback(
                    failedDescView,
                    order.fixStatusDesc,
                    CopyWriterStore.getInstance().getStringRes(R.string.movie_deal_order_generate_failed));
            // The refund-progress entry appears only when a refund URL exists.
            ViewUtils.setVisible(refundProgressView, !TextUtils.isEmpty(order.refundJumpUrl));
            this.setVisibility(VISIBLE);
        }
    }
}
