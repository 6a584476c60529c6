package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;

/**
 * deal 订单页面联合优惠文案
 */
public class UnionPromotionView extends BaseLinearLayout<MovieDealOrderPageInfo> {

    public TextView promotionText;


    public UnionPromotionView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.inflate(getContext(), R.layout.movie_block_deal_order_union_promotion, this);
        promotionText = (TextView) super.findViewById(R.id.promotion_tv);

    }

    /**
     * Shown only when the notice info carries a non-empty union promotion refund text. A missing
     * level at any point hides the whole view.
     */
    @Override
    public void setData(MovieDealOrderPageInfo movieDealOrderPageInfo) {
        if (movieDealOrderPageInfo != null
                && movieDealOrderPageInfo.noticeInfo != null
                && !TextUtils.isEmpty(movieDealOrderPageInfo.noticeInfo.unionPromotionRefundText)) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(R.styleable.MovieAttrs);
            // The warning icon comes from the theme. If the attribute is unset the id is 0, and no
            // left drawable is drawn.
            final int drawableId = typedArray.getResourceId(R.styleable.MovieAttrs_movieDealOrderWarningIcon, 0);
            promotionText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            promotionText.setText(movieDealOrderPageInfo.noticeInfo.unionPromotionRefundText);
            // Recycled only after its last read, so the array can be reused.
            typedArray.recycle();
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }


}
