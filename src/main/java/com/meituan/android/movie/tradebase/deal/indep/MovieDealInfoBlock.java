package com.meituan.android.movie.tradebase.deal.indep;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class MovieDealInfoBlock extends BaseLinearLayout<MovieDealDetail> {

    public TextView promotionView;
    public TextView discountCardView;
    public TextView refundAnytimeView;
    public TextView refundExpireView;
    public TextView totalSoldView;


    public MovieDealInfoBlock(Context context) {
        super(context);
    }

    public MovieDealInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieDealInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each array keeps the supported variant at index 0 and the unsupported one at index 1. Text,
     * icon and color are all picked by the same position, so the four arrays must keep that order.
     */
    private void setRefund(MovieDeal dealDetail) {

        // The theme can override the unsupported icon and color through MovieAttrs. The R defaults
        // apply when it sets neither.
        TypedArray typedArray = getContext().obtainStyledAttributes(R.styleable.MovieAttrs);
        int[] timeRefundsTexts = {R.string.movie_deal_time_refund, R.string.movie_deal_time_refund_not_support};
        int[] expireRefundTexts = {R.string.movie_deal_expire_refund, R.string.movie_deal_expire_refund_not_support};
        int[] icons = {R.drawable.movie_ic_sign_yes,
                typedArray.getResourceId(R.styleable.MovieAttrs_movieOrderNonsupportIcon, R.drawable.movie_ic_sign_no)};
        int[] iconColors = {R.color.movie_color_6cbd03,
                typedArray.getResourceId(R.styleable.MovieAttrs_movieOrderNonsupportColor, R.color.movie_color_ff9712)};
        // The resource ids are already copied into the arrays, so the TypedArray is not read after
        // recycling.
        typedArray.recycle();

        // 0 when the refund is supported, 1 otherwise.
        int timeRefundPosition = dealDetail.isTimeRefund() ? 0 : 1;
        int expireRefundPosition = dealDetail.isExpireRefund() ? 0 : 1;
        refundAnytimeView.setText(CopyWriterStore.getInstance().getStringRes(timeRefundsTexts[timeRefundPosition]));
        refundExpireView.setText(CopyWriterStore.getInstance().getStringRes(expireRefundTexts[expireRefundPosition]));

        refundAnytimeView.setCompoundDrawablesWithIntrinsicBounds(icons[timeRefundPosition], 0, 0, 0);
        refundAnytimeView.setTextColor(getResources().getColor(iconColors[timeRefundPosition]));
        refundExpireView.setCompoundDrawablesWithIntrinsicBounds(icons[expireRefundPosition], 0, 0, 0);
        refundExpireView.setTextColor(getResources().getColor(iconColors[expireRefundPosition]));
    }

    @Override
    public void initView() {
        // Every id looked up below must exist in movie_block_deal_info. Otherwise findViewById
        // returns null and setData fails on that field.
        inflate(getContext(), R.layout.movie_block_deal_info, this);
        promotionView = (TextView) findViewById(R.id.promotion);
        discountCardView = (TextView) findViewById(R.id.discount_card);
        refundAnytimeView = (TextView) findViewById(R.id.refund_anytime);
        refundExpireView = (TextView) findViewById(R.id.refund_expreid);
        totalSoldView = (TextView) findViewById(R.id.total_sold);

    }

    @Override
    public void setData(MovieDealDetail data) {
        // With no detail, the views keep whatever they showed before.
        if (data == null || data.dealDetail == null) {
            return;
        }
        ViewUtils.setTextOrGone(promotionView, data.dealDetail.promotionTag);
        ViewUtils.setTextOrGone(discountCardView, data.dealDetail.discountCardTag);
        setRefund(data.dealDetail);
        ViewUtils.setTextOrGone(totalSoldView, data.dealDetail.curNumberDesc);
    }
}
