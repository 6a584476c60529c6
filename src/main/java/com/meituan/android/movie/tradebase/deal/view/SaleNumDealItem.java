package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.deal.Streamable;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.meituan.android.movie.tradebase.view.MovieStateTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 小卖部
 */
public class SaleNumDealItem extends DealItemBlock implements Streamable<MovieDeal>, RefreshIntent<MovieDeal> {

    public MovieStateTextView buyButton;
    public TextView saleNumView;
    public MovieDeal.MoviePromotionFlag promotionFlag = null;

    public SaleNumDealItem(Context context) {
        super(context);
    }

    /**
     * Called from the DealItemBlock constructor, so buyButton and saleNumView are assigned before
     * this class's own field initializers run.
     */
    @Override
    public View getRealContent() {
        RelativeLayout rootView = (RelativeLayout) LinearLayout.inflate(getContext(), R.layout.movie_view_deal_item_sale_num, null);
        buyButton = (MovieStateTextView) rootView.findViewById(R.id.buy);
        saleNumView = (TextView) rootView.findViewById(R.id.tv_sale_num);
        return rootView;
    }


    /**
     * Taps anywhere on the item emit the deal, while getSource emits only for the buy button. Both
     * keep the first tap per 400 ms and drop taps while no deal is bound.
     */
    @Override
    public Observable<MovieDeal> refreshes() {
        return ClickObservable.clicks(this)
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

    @Override
    public Observable<MovieDeal> getSource() {
        return ClickObservable.clicks(buyButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(new Func1<Void, MovieDeal>() {
                    @Override
                    public MovieDeal call(Void aVoid) {
                        return getData();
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

    @Override
    public void setData(MovieDeal item) {
        super.setData(item);
        if (item == null) {
            return;
        }
        ViewUtils.setTextOrGone(saleNumView, item.curNumberDesc);

        // This item uses the list-based promotion flag and shows its text unchanged.
        promotionFlag = item.getPromotionTagByList();
        if (promotionFlag == null) {
            unionPromotionTagView.setVisibility(GONE);
        } else {
            unionPromotionTagView.setVisibility(VISIBLE);
            unionPromotionTagView.setText(promotionFlag.text);
            unionPromotionTagView.setBackgroundResource(promotionFlag.bgResId);
        }

        // A buyButton value of -1 hides the button. 0 shows the buy label with the normal style,
        // and 1 shows the on-sale label with the preferential style. Any other value shows the
        // button with whatever text and style it already had.
        if (item == null ||item.buyButton == -1) {
            buyButton.setVisibility(GONE);
            return;
        }
        // Style ids come from the theme and are 0 when an attribute is unset.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(R.styleable.MovieTicketButtonController);
        buyButton.setVisibility(VISIBLE);
        if (item.buyButton == 0) {
            buyButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_sell_item_button_buy));
            buyButton.setMovieStateStyle(typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusNormal, 0));
        } else if (item.buyButton == 1) {
            buyButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_sell_item_button_on_sale));
            buyButton.setMovieStateStyle(typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusPreferential, 0));
        }
        typedArray.recycle();
    }


}
