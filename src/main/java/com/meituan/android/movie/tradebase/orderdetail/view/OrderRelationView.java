package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderRelation;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 关联信息卡片
 */

public class OrderRelationView extends LinearLayout {

    public RelationItemView discountRelation;

    public RelationItemView dealRelation;

    public OrderRelationView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setShowDividers(SHOW_DIVIDER_MIDDLE);
        this.setDividerDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.movie_divider_horizontal));
    }


    /**
     * Call this after setData: it observes only the items that exist at call time. Absent items
     * contribute an empty stream, so with neither item present the merged stream completes at
     * once.
     */
    public Observable<String> observeClicks() {
        Observable<String> discountR, dealR;
        if (discountRelation != null) {
            discountR = discountRelation.observeClicks();
        } else {
            discountR = Observable.empty();
        }

        if (dealRelation != null) {
            dealR = dealRelation.observeClicks();
        } else {
            dealR = Observable.empty();
        }


        // Discount clicks log a bid resolved through getBidValue, while deal clicks log the raw
        // key string.
        return Observable.merge(
                discountR.doOnNext(s -> StatisticsMapLoader.logPage(
                        StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_UNION_DISCOUNT"))),

                dealR.doOnNext(s -> StatisticsMapLoader.logPage("BID_ORDER_DETAIL_CLICK_UNION_DEAL"))
        );
    }


    /**
     * Each non-null relation adds a new item view and logs one view event as it is added.
     */
    public void setData(MovieOrderRelation data) {
        // Null data hides the whole card.
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        MovieOrderRelation.MovieOrderRelationData discount = data.relatedDiscountCard;
        MovieOrderRelation.MovieOrderRelationData deal = data.relatedDeal;

        if (discount != null) {
            discountRelation =
                    new RelationItemView(getContext(), discount, R.drawable.movie_ic_order_relation_vip);
        } else {
            discountRelation = null;
        }


        if (deal != null) {
            dealRelation =
                    new RelationItemView(getContext(), deal, R.drawable.movie_ic_order_relation_deal);
        } else {
            dealRelation = null;
        }

        // The discount row is added before the deal row, so in this vertical layout it sits on
        // top, with a divider between the two.
        if (discountRelation != null) {
            addView(discountRelation);
            StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_UNION_DISCOUNT"));
        }

        if (dealRelation != null) {
            addView(dealRelation);
            StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_UNION_DEAL"));
        }


        // The card is visible whenever at least one relation object exists, even if that row hid
        // itself for empty tips.
        if (discountRelation == null && dealRelation == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

    }


    /**
     * One relation row: tips text with a leading icon. A click anywhere on the row emits its jump
     * URL.
     */
    public static class RelationItemView extends RelativeLayout {
        public TextView tipsText;
        public RelativeLayout rootLayout;

        public String jumpUrl;

        public RelationItemView(Context context, MovieOrderRelation.MovieOrderRelationData data, int drawable) {
            super(context);
            inflate(getContext(), R.layout.movie_block_order_relation, this);
            tipsText = (TextView) super.findViewById(R.id.movie_order_relation_text);
            rootLayout = (RelativeLayout) super.findViewById(R.id.movie_order_relation_root);

            // With null data, the row keeps the layout's default text and no icon, and jumpUrl
            // stays null.
            if (data == null) {
                return;
            }

            jumpUrl = data.jumpUrl;
            // The literal text "null" is treated like empty tips and hides the row, but the row is
            // still added and still logged by the parent.
            if (TextUtils.isEmpty(data.tips) || "null".equals(data.tips)) {
                setVisibility(GONE);
            } else {
                tipsText.setText(data.tips);
            }

            tipsText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }


        /**
         * Emits jumpUrl as it is at click time, which can be null; only the first click in each
         * 400 ms window is emitted.
         */
        public Observable<String> observeClicks() {
            return ClickObservable.clicks(rootLayout).throttleFirst(400, TimeUnit.MILLISECONDS)
                    .map(aVoid -> jumpUrl);
        }
    }
}
