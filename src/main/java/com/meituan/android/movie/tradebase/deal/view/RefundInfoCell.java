package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.calrevex.util.DensityUtil;

/**
 * Block with two refund rows: refund at any time and refund on expiry. Each row's text, icon and
 * colour depend on whether that refund kind is supported.
 */
public class RefundInfoCell extends BaseLinearLayout<MovieDealOrderPageInfo> {
    public TextView refundAnytimeText;
    public TextView refundExpireText;

    public RefundInfoCell(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setPadding(0, DensityUtil.dp2px(getContext(), 10.0f), 0, DensityUtil.dp2px(getContext(), 10.0f));
        inflate(getContext(), R.layout.movie_block_deal_order_header_refund_cell, this);
        this.refundAnytimeText = (TextView) super.findViewById(R.id.refund_anytime);
        this.refundExpireText = (TextView) super.findViewById(R.id.refund_expire);
    }

    @Override
    public void setData(MovieDealOrderPageInfo movieDealOrderPageInfo) {
        // Null data hides the whole cell.
        if (null == movieDealOrderPageInfo) {
            setVisibility(GONE);
            return;
        }
        // Theme attributes let the host theme override the "not supported" icon and colour. The
        // built-in drawable and colour are the fallbacks.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(R.styleable.MovieAttrs);
        // All four arrays use index 0 for supported and 1 for not supported, and must keep that
        // order.
        int[] textIds = {R.string.movie_deal_time_refund, R.string.movie_deal_time_refund_not_support};
        int[] expireTextIds = {R.string.movie_deal_expire_refund, R.string.movie_deal_expire_refund_not_support};
        int[] iconIds = {R.drawable.movie_ic_sign_yes, obtainStyledAttributes.getResourceId(R.styleable.MovieAttrs_movieOrderNonsupportIcon, R.drawable.movie_ic_sign_no)};
        int[] colorIds = {R.color.movie_color_6cbd03, obtainStyledAttributes.getResourceId(R.styleable.MovieAttrs_movieOrderNonsupportColor, R.color.movie_color_ff9712)};
        // If anytime refund is supported but expiry refund is not, the first row uses index 0 (yes
        // icon, green) and the second uses index 1.
        int anytimeIndex = movieDealOrderPageInfo.isSupportTimeRefund() ? 0 : 1;
        int expireIndex = movieDealOrderPageInfo.isSupportExpireRefund() ? 0 : 1;
        this.refundAnytimeText.setText(CopyWriterStore.getInstance().getStringRes(textIds[anytimeIndex]));
        this.refundExpireText.setText(CopyWriterStore.getInstance().getStringRes(expireTextIds[expireIndex]));
        this.refundAnytimeText.setCompoundDrawablesWithIntrinsicBounds(iconIds[anytimeIndex], 0, 0, 0);
        this.refundAnytimeText.setTextColor(getResources().getColor(colorIds[anytimeIndex]));
        this.refundExpireText.setCompoundDrawablesWithIntrinsicBounds(iconIds[expireIndex], 0, 0, 0);
        this.refundExpireText.setTextColor(getResources().getColor(colorIds[expireIndex]));
        // The resource ids were already copied into the arrays above, so the TypedArray is no
        // longer needed.
        obtainStyledAttributes.recycle();
        // This undoes an earlier GONE from a null call.
        setVisibility(VISIBLE);
    }
}
