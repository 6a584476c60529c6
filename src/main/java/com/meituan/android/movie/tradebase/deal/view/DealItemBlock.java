package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.common.view.DrawableBackgroundSpan;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.pay.view.TextSpanBinder;
import com.meituan.android.movie.tradebase.show.view.MovieVipPriceView;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 套餐条目基类
 */
public abstract class DealItemBlock extends LinearLayout implements DataBindable {

    public ImageView imageView;
    public TextView unionPromotionTagView;
    public TextView firstTitleView;
    public MoviePriceTextView salePriceView;
    public TextView originalPriceView;
    public TextView activityTagView;
    public TextView bestRecommendTagView;
    public MovieVipPriceView vipPriceView;

    public MovieDeal deal;

    public DealItemBlock(Context context) {
        super(context);
        initContentViews();
    }

    /**
     * Runs from the constructor, before any subclass field initializers. Overrides of
     * getContentLayoutId and getRealContent must not rely on subclass fields. A field they assign
     * must have no explicit initializer, or it is reset afterwards.
     */
    public void initContentViews() {
        LinearLayout.inflate(getContext(), getContentLayoutId(), this);
        imageView = (ImageView) findViewById(R.id.image_iv);
        unionPromotionTagView = (TextView) findViewById(R.id.union_promotion_tag);
        firstTitleView = (TextView) findViewById(R.id.first_title_tv);
        salePriceView = (MoviePriceTextView) findViewById(R.id.sale_price_tv);
        originalPriceView = (TextView) findViewById(R.id.original_price_tv);
        activityTagView = (TextView) findViewById(R.id.activity_tag);
        bestRecommendTagView = (TextView) findViewById(R.id.best_recommend_tag);
        vipPriceView = (MovieVipPriceView) findViewById(R.id.deal_vip_price);
        View realContentView = getRealContent();
        // The layout must contain the placeholder stub, which the subclass content replaces.
        ViewStubUtils.replaceViewStub(findViewById(R.id.placeholder), realContentView);
    }


    /**
     * Keeps the first image tap per 400 ms window, maps it to the current deal, and drops it while
     * no deal is bound.
     */
    public Observable<MovieDeal> observeClicks() {
        return ClickObservable.clicks(imageView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(new Func1<Void, MovieDeal>() {
                    @Override
                    public MovieDeal call(Void aVoid) {
                        return deal;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MovieDeal, Boolean>() {
                    @Override
                    public Boolean call(MovieDeal movieDeal) {
                        return movieDeal != null;
                    }
                });
    }

    public abstract View getRealContent();

    public int getContentLayoutId() {
        return R.layout.movie_pay_seat_deal_item_block;
    }


    public MovieDeal getData() {
        return deal;
    }

    @Override
    public void setData(Object data) {
        // Anything other than a MovieDeal or null throws ClassCastException.
        setData((MovieDeal) data);
    }

    public void setData(MovieDeal item) {
        this.deal = item;
        // A null deal hides the block and skips all binding.
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bestRecommendTagView.setVisibility(GONE);
        //设置图片
        MovieImageLoaderHolder.getImageLoader().loadImage(getContext(), item.getImageUrl(), "/140.140/", R.drawable.movie_snack_default_img, imageView);
        // For example, titleTag "A" and title "B" give "{A}B"; an empty tag gives just "B".
        StringBuilder titleBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.titleTag)) {
            titleBuilder.append('{');
            titleBuilder.append(item.titleTag);
            titleBuilder.append('}');
        }
        String text = titleBuilder.toString() + item.title;
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        new TextSpanBinder(text).applySpans(firstTitleView, () -> {
            DrawableBackgroundSpan.DrawableBackgroundSpanBuilder builder = DrawableBackgroundSpan.DrawableBackgroundSpanBuilder.create(getContext());
            builder.setTextSize(10 * metrics.scaledDensity);
            builder.setTextColor(getContext().getResources().getColor(R.color.movie_color_ffffffff));
            builder.setDrawable(R.drawable.movie_bg_orange_rectangle_four);
            builder.setPadding(2, 2, 2, 2);
            builder.setMargin(0, 4);
            builder.setExtraWidth(1f);
            return builder.build();
        });

        salePriceView.setPriceText(item.getDisplayPrice());
        if (!TextUtils.isEmpty(item.discountCardPrice)) {
            vipPriceView.setVisibility(VISIBLE);
            originalPriceView.setVisibility(GONE);
            vipPriceView.setVipPriceName("折扣卡");
            vipPriceView.setVipPrice(item.discountCardPrice);
        } else if (item.originalPrice != -1.0) {
            vipPriceView.setVisibility(GONE);
            originalPriceView.setVisibility(VISIBLE);
            originalPriceView.getPaint().setAntiAlias(true);
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.setText("￥" + item.originalPrice);
        } else {
            vipPriceView.setVisibility(GONE);
            originalPriceView.setVisibility(GONE);
        }
        ViewUtils.setTextOrGone(activityTagView, item.promotionLogo);
    }
}
