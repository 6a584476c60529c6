package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.model.MoviePrice;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceDealUnionPromotion;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceDiscountCard;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceGuideDiscountCard;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceGuidePointCard;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceMigrate;
import com.meituan.android.movie.tradebase.pay.model.MoviePricePayMoney;
import com.meituan.android.movie.tradebase.pay.model.MoviePricePointCard;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceSuperVipDiscount;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.meituan.android.movie.tradebase.util.guava.Preconditions.checkNotNull;

/**
 * Fills a vertical list with one row per price cell of an order and keeps references to the rows
 * callers interact with.
 */
public final class PriceItemContainer {

    public final LinearLayout container;

    public DiscountCardView discountCardView;
    public GreyDiscountCardView greyDiscountCardView;
    public GuideDiscountCardView guideDiscountCardView;
    public CouponItemView couponView;
    public MigrateView migrateView;
    public MoviePayOrder order;
    public GuidePointCardView guidePointCardView;
    public DealUnionPromotionView dealUnionPromotionView;
    public PricePointCardView pointCardView;

    public PriceItemContainer(LinearLayout container) {
        // checkNotNull throws a NullPointerException on null.
        checkNotNull(container);
        this.container = container;
    }

    public static PriceItemContainer create(LinearLayout container) {
        return new PriceItemContainer(container);
    }

    public boolean hasDiscountCard() {
        return discountCardView != null;
    }

    public boolean hasGuideDiscountCard() {
        return guideDiscountCardView != null;
    }

    public boolean hasGuidePointCard() {
        return guidePointCardView != null;
    }

    public boolean hasPointCard() {
        return pointCardView != null;
    }

    public boolean hasCouponView() {
        return couponView != null;
    }

    /**
     * Short-circuits, so a missing card gives false rather than failing the getter's check. Grey
     * cards are never counted.
     */
    public boolean isDiscountCardChecked() {
        return hasDiscountCard() && getDiscountCardView().isChecked();
    }

    /**
     * These getters throw when no such row was built by bind. Check the matching has method first.
     */
    public DiscountCardView getDiscountCardView() {
        checkNotNull(discountCardView);
        return discountCardView;
    }

    public GuideDiscountCardView getGuideDiscountCardView() {
        checkNotNull(guideDiscountCardView);
        return guideDiscountCardView;
    }

    public GuidePointCardView getGuidePointCardView() {
        checkNotNull(guidePointCardView);
        return guidePointCardView;
    }

    public PricePointCardView getPointCardView() {
        checkNotNull(pointCardView);
        return pointCardView;
    }

    public CouponItemView getCouponView() {
        checkNotNull(couponView);
        return couponView;
    }

    /**
     * Only detaches the child views. The row fields keep their values.
     */
    public final void clearViews() {
        container.removeAllViews();
    }

    /**
     * order must be non-null and getPriceCells must not return null. Rows are added in list order.
     * When several cells share a type, the field keeps the row of the last one.
     */
    public void bind(MoviePayOrder order) {
        checkNotNull(order);
        this.order = order;
        this.clearViews();

        List<MoviePrice> priceList = order.getPriceCells();

        Context context = container.getContext();
        // Each cell takes the first branch it is an instance of. A cell of any other type adds no
        // row.
        for (MoviePrice price : priceList) {
            if (price instanceof MoviePriceMigrate) {
                MoviePriceMigrate migrate = (MoviePriceMigrate) price;
                migrateView = new MigrateView(context, migrate);
                container.addView(migrateView);
            } else if (price instanceof MoviePriceDiscountCard) {
                MoviePriceDiscountCard discount = (MoviePriceDiscountCard) price;
                // A grey discount card gets its own read-only row and leaves discountCardView
                // unchanged.
                if (discount.isGrey()) {
                    greyDiscountCardView = new GreyDiscountCardView(context, discount);
                    container.addView(greyDiscountCardView);
                } else {
                    discountCardView = new DiscountCardView(context, discount);
                    container.addView(discountCardView);
                }
            } else if (price instanceof MoviePriceGuideDiscountCard) {
                MoviePriceGuideDiscountCard guideDiscount = (MoviePriceGuideDiscountCard) price;
                guideDiscountCardView = new GuideDiscountCardView(context, guideDiscount);
                container.addView(guideDiscountCardView);
            } else if (price instanceof MoviePriceActivityAndCoupon) {
                // The concrete row class depends on the coupon's chosen discount type.
                couponView = CouponItemView.create(context, (MoviePriceActivityAndCoupon) price);
                container.addView(couponView);
            } else if (price instanceof MoviePriceGuidePointCard) {
                MoviePriceGuidePointCard guidePointCard = (MoviePriceGuidePointCard) price;
                guidePointCardView = new GuidePointCardView(context, guidePointCard);
                container.addView(guidePointCardView);

                // Logged once for every guide point card cell, each time an order is bound.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("module_name", "member_card");
                StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(container.getContext(), "BID_PAY_SEAT_VIEW_PREFERNTIAL_DETAIL_CARD"), map);

            } else if (price instanceof MoviePricePointCard) {
                MoviePricePointCard pricePointCard = (MoviePricePointCard) price;
                pointCardView = new PricePointCardView(context, pricePointCard);
                container.addView(pointCardView);
            } else if (price instanceof MoviePriceDealUnionPromotion) {
                MoviePriceDealUnionPromotion dealUnionPromotion = (MoviePriceDealUnionPromotion) price;
                dealUnionPromotionView = new DealUnionPromotionView(context, dealUnionPromotion);
                container.addView(dealUnionPromotionView);
            } else if (price instanceof MoviePriceSuperVipDiscount) {
                // Super VIP and subtotal rows are not stored, so callers cannot reach them after
                // binding.
                MoviePriceSuperVipDiscount discount = (MoviePriceSuperVipDiscount) price;
                container.addView(new SuperVipDiscountView(context, discount));
            } else if (price instanceof MoviePricePayMoney) {
                MoviePricePayMoney payMoney = (MoviePricePayMoney) price;
                container.addView(new PriceSubtotalView(context, payMoney.getDesc()));
            }

        }

        // Logged once per bind, even when the order has no price cells.
        StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(container.getContext(), "BID_PAY_SEAT_VIEW_PREFERNTIAL_DETAIL"));
    }


}
