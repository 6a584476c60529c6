package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.common.view.indep.MovieFormDefaultItem;
import com.meituan.android.movie.tradebase.deal.indep.intent.DiscountCardIntent;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.MovieActivityPriceInfo;
import com.meituan.android.movie.tradebase.model.MovieDiscountCardPriceInfo;
import com.meituan.android.movie.tradebase.pay.intent.PayRefundSource;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Boolean toggles from an opened card view are exposed as refunds. Picks from a guide view are
 * exposed as discount cards.
 */
public class MovieDealPayPromotionBlock extends BaseLinearLayout<MovieDealPreOrder>
        implements PayRefundSource<Boolean>, DiscountCardIntent<MovieDiscountCardPriceInfo> {

    public MovieFormDefaultItem activityItem;

    /**
     * Hot subject: subscribers only get toggles emitted after they subscribe.
     */
    public PublishSubject<Boolean> promotionToggles = PublishSubject.create();

    public PublishSubject<MovieDiscountCardPriceInfo> discountCardSubject = PublishSubject.create();

    public MovieDealPayPromotionBlock(Context context) {
        this(context, null);
    }

    public MovieDealPayPromotionBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.movie_deal_pay_promotion_block, this);
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.movie_divider_horizontal_left_15);
        setDividerDrawable(divider);
        activityItem = findViewById(R.id.activity_promotion);

        // Hidden until setData receives promotion info.
        setVisibility(GONE);
    }

    @Override
    public void setData(MovieDealPreOrder preOrder) {
        if (preOrder == null || preOrder.promotionInfo == null || preOrder.promotionInfo.noPromotionInfo()) {
            setVisibility(GONE);
            return;
        }
        // Activity and card rows each hide independently, but the block itself stays visible.
        setActivityPromotionInfo(preOrder.promotionInfo.activityPriceInfo);
        setDiscountPromotionInfo(preOrder.promotionInfo.discountCardPriceInfo);
        setVisibility(VISIBLE);
    }

    private void setActivityPromotionInfo(MovieActivityPriceInfo activityPriceInfo) {
        // A missing or empty tag hides the activity row.
        if (activityPriceInfo == null || TextUtils.isEmpty(activityPriceInfo.activityTag)) {
            activityItem.setVisibility(GONE);
            return;
        }
        activityItem.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_preferential_label));
        activityItem.setSubtitle(activityPriceInfo.activityTag);
        activityItem.setVisibility(VISIBLE);
    }

    private void setDiscountPromotionInfo(MovieDiscountCardPriceInfo cardPriceInfo) {
        // With no card the slot is hidden. Otherwise exactly one of three card views fills it.
        if (cardPriceInfo == null || cardPriceInfo.noCard()) {
            ViewUtils.setVisible(findViewById(R.id.discount_card), false);
            return;
        }

        ViewUtils.setVisible(findViewById(R.id.discount_card), true);
        if (cardPriceInfo.isCardOpened()) {
            DiscountCardOpenedView view = new DiscountCardOpenedView(getContext());
            // Subscribed before setData, so toggles emitted during binding are forwarded too.
            view.loadRefunds().subscribe(b -> promotionToggles.onNext(b));
            view.setData(cardPriceInfo);
            ViewStubUtils.replaceViewStub(findViewById(R.id.discount_card), view);
        } else if (cardPriceInfo.isCardOpenedButDisable()) {
            DiscountCardDisableView view = new DiscountCardDisableView(getContext());
            view.setData(cardPriceInfo);
            ViewStubUtils.replaceViewStub(findViewById(R.id.discount_card), view);
        } else if (cardPriceInfo.isCardNotOpened()) {
            DiscountCardGuideView view = new DiscountCardGuideView(getContext());
            view.setData(cardPriceInfo);
            // Only the not-opened guide view forwards card picks.
            view.observeDiscountCards().subscribe(mdcpi -> discountCardSubject.onNext(mdcpi));
            ViewStubUtils.replaceViewStub(findViewById(R.id.discount_card), view);
        }
    }

    /**
     * Returns the subject itself, so each caller gets the same hot stream.
     */
    @Override
    public Observable<Boolean> loadRefunds() {
        return promotionToggles;
    }

    @Override
    public Observable<MovieDiscountCardPriceInfo> observeDiscountCards() {
        return discountCardSubject;
    }
}
