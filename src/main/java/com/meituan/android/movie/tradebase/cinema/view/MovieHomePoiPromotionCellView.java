package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class MovieHomePoiPromotionCellView extends LinearLayout implements DataBindable<MovieCinema> {

    public TextView platformTag;

    public TextView merchantTag;

    public TextView couponTag;

    public TextView cardTag;

    public TextView starTag;

    public MovieHomePoiPromotionCellView(Context context, MovieCinema cinema) {
        super(context);
        initViews();
        setData(cinema);
    }

    public MovieHomePoiPromotionCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        platformTag = createTagView(R.drawable.movie_ic_discount);
        addView(platformTag);
        merchantTag = createTagView(R.drawable.movie_ic_promotion);
        addView(merchantTag);
        couponTag = createTagView(R.drawable.movie_ic_coupon);
        addView(couponTag);
        cardTag = createTagView(R.drawable.movie_ic_card_prom);
        addView(cardTag);
        starTag = createTagView(R.drawable.movie_ic_star);
        addView(starTag);
    }

    public final TextView createTagView(int iconResId) {
        TextView tagView = new TextView(getContext());
        tagView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        tagView.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 6));
        tagView.setTextColor(getResources().getColor(R.color.movie_color_999999));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams reParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        reParams.topMargin = ViewUtils.dpToPx(getContext(), 6);
        tagView.setLayoutParams(reParams);
        return tagView;
    }

    @Override
    public void setData(MovieCinema model) {
        if (model.hasPlatformActivity()) {
            platformTag.setVisibility(VISIBLE);
            platformTag.setText(model.getPlatFormActivityTag());
        } else {
            platformTag.setVisibility(GONE);
        }

        if (model.hasMerchantActivity()) {
            merchantTag.setVisibility(VISIBLE);
            merchantTag.setText(model.getMerchantActivityTag());
        } else {
            merchantTag.setVisibility(GONE);
        }

        if (model.hasCouponPromotion()) {
            couponTag.setVisibility(VISIBLE);
            couponTag.setText(model.getCouponPromotionTag());
        } else {
            couponTag.setVisibility(GONE);
        }

        if (model.hasCardPromotion()) {
            cardTag.setVisibility(VISIBLE);
            cardTag.setText(model.getCardPromotionTag());
        } else {
            cardTag.setVisibility(GONE);
        }

        if (model.hasStarActivity()) {
            starTag.setVisibility(VISIBLE);
            starTag.setText(model.getStarActivityTag());
        } else {
            starTag.setVisibility(GONE);
        }
    }
}
