package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DrawableBackgroundSpan;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;
import com.meituan.android.movie.tradebase.pay.view.TextSpanBinder;
import com.meituan.android.movie.tradebase.show.view.MovieVipPriceView;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 购买套餐 弹层 内TopItem
 */
public class MovieDealOrderTopItem extends LinearLayout {
    public MovieDealPreOrder preOrder;
    public ImageView dealImage;
    public TextView activityTag;
    public TextView titleView;
    public TextView validityDateView;
    public TextView usefulTimeView;
    public MoviePriceTextView unitPriceView;
    public TextView originalPriceView;
    public MovieVipPriceView vipPriceView;

    public MovieDealOrderTopItem(Context context) {
        this(context, null);
    }

    public MovieDealOrderTopItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LinearLayout.inflate(getContext(), R.layout.movie_view_deal_order_top_item, this);
        dealImage = (ImageView) findViewById(R.id.movie_deal_image);
        activityTag = (TextView) findViewById(R.id.order_activity_tag);
        titleView = (TextView) findViewById(R.id.movie_deal_title);
        validityDateView = (TextView) findViewById(R.id.movie_deal_validity_date);
        usefulTimeView = (TextView) findViewById(R.id.movie_deal_useful_time);
        unitPriceView = (MoviePriceTextView) findViewById(R.id.movie_deal_unit_price);
        originalPriceView = (TextView) findViewById(R.id.original_price_tv);
        vipPriceView = (MovieVipPriceView) findViewById(R.id.deal_order_vip_price);
    }

    /**
     * Emits the bound pre-order when the deal image is tapped. throttleFirst passes only the first
     * tap in each 400 ms window, so two taps 200 ms apart give one event. Taps made before a
     * usable setData are dropped by the null filter.
     */
    public Observable<MovieDealPreOrder> observeImageClicks() {

        return ClickObservable.clicks(dealImage)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(new Func1<Void, MovieDealPreOrder>() {
                    @Override
                    public MovieDealPreOrder call(Void aVoid) {
                        return preOrder;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MovieDealPreOrder, Boolean>() {
                    @Override
                    public Boolean call(MovieDealPreOrder preOrder) {
                        return preOrder != null;
                    }
                });
    }

    /**
     * preOrder itself must not be null. Nothing is rebound unless both dealBrief and promotionInfo
     * are present; otherwise the views and the preOrder field keep what they held before.
     */
    public void setData(MovieDealPreOrder preOrder) {
        if (preOrder.dealBrief != null && preOrder.promotionInfo != null) {
            this.preOrder = preOrder;
            MovieImageLoaderHolder.getImageLoader().loadImage(getContext(), preOrder.dealBrief.imageUrl, dealImage);
            //单双人处理

            String prefix = "";
            // Counts of 1 and 2 get their own tag, anything above 2 gets the multi-person tag, and
            // 0 or less gets none. For example, 3 gives "{多人}" followed by the title.
            switch (preOrder.dealBrief.recommendPersonNum) {
                case 1:
                    prefix = "{单人}";
                    break;
                case 2:
                    prefix = "{双人}";
                    break;
            }
            //多人的情况下
            if (preOrder.dealBrief.recommendPersonNum > 2) {
                prefix = "{多人}";
            }
            // The braces mark the tag part for TextSpanBinder, which styles it with the span built
            // in the supplier below.
            final String title = prefix + preOrder.dealBrief.title;
            final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            new TextSpanBinder(title).applySpans(titleView, () -> {
                DrawableBackgroundSpan.DrawableBackgroundSpanBuilder builder = DrawableBackgroundSpan.DrawableBackgroundSpanBuilder.create(getContext());
                // 10 scaled pixels, for example 30 px at a scaledDensity of 3.0, so the tag
                // follows the user's font size setting.
                builder.setTextSize(10 * metrics.scaledDensity);
                builder.setTextColor(getContext().getResources().getColor(R.color.movie_color_ffffffff));
                builder.setDrawable(R.drawable.movie_bg_orange_rectangle_four);
                builder.setPadding(2, 2, 2, 2);
                builder.setMargin(0, 5);
                builder.setExtraWidth(2f);
                return builder.build();
            });

            //sale price

            unitPriceView.setPriceText(preOrder.promotionInfo.promotionPrice);
            // A discount-card price takes precedence and hides the struck-out original price. If
            // neither price is present, both views keep their previous visibility.
            if (!TextUtils.isEmpty(preOrder.promotionInfo.discountCardPrice)) {
                vipPriceView.setVisibility(VISIBLE);
                originalPriceView.setVisibility(GONE);
                vipPriceView.setVipPriceName("折扣卡");
                vipPriceView.setVipPrice(preOrder.promotionInfo.discountCardPrice);
            } else if (!TextUtils.isEmpty(preOrder.dealBrief.value)) {
                vipPriceView.setVisibility(GONE);
                originalPriceView.setVisibility(VISIBLE);
                originalPriceView.getPaint().setAntiAlias(true);
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceView.setText("￥" + preOrder.dealBrief.value);
            }
            // An empty promotion logo hides the activity tag.
            ViewUtils.setTextOrGone(activityTag, preOrder.promotionInfo.promotionLogo);
            //validity date
            if (!CollectionUtils.isEmpty(preOrder.dealBrief.validTime) && preOrder.dealBrief.validTime.size() > 1) {
                // With two or more entries, the first two fill the two rows. With one entry, only
                // the validity row is set. With none, both rows are left unchanged. Each row reads
                // "title：content".
                validityDateView.setText(preOrder.dealBrief.validTime.get(0).title + "：" + preOrder.dealBrief.validTime.get(0).content);
                usefulTimeView.setText(preOrder.dealBrief.validTime.get(1).title + "：" + preOrder.dealBrief.validTime.get(1).content);
            } else if (!CollectionUtils.isEmpty(preOrder.dealBrief.validTime) && preOrder.dealBrief.validTime.size() > 0) {
                validityDateView.setText(preOrder.dealBrief.validTime.get(0).title + "：" + preOrder.dealBrief.validTime.get(0).content);
            }
        }
    }
}
