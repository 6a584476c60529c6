package com.meituan.android.movie.tradebase.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.DialogDelegate;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealItemParam;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealsParams;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.deal.view.NumberPickerDealItem;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.MovieDealPricePromotionInfo;
import com.meituan.android.movie.tradebase.model.PromotionPriceSelector;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.pay.model.MovieNodePayDealUnionPromotion;
import com.meituan.android.movie.tradebase.pay.presenter.SeatPricePresenter;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Bottom sheet for choosing deal quantities. The selection lives in chosenParams keyed by dealId,
 * and price results come back through the PayDealsView callbacks.
 */
public class DealSelectionDialog extends DialogDelegate<PayDealsView> implements PayDealsView {

    public NestedScrollView scrollView;
    public LinearLayout dealsContainer;
    public MoviePriceTextView totalPriceView;
    public TextView countView;
    public TextView titleDescView;

    public MoviePayOrderDealsPrice orderPrice;
    public long showId;
    public MovieNodePayDealUnionPromotion unionPromotion;

    public boolean multiSelect;
    public SeatPricePresenter presenter;
    public TextView confirmView;
    public SoftReference<DealSelectionListener> listenerRef;
    public MovieDealList dealList;
    /**
     * Stays false until setPrice2 runs. Until then the confirm button acts as cancel.
     */
    public boolean priceReady = false;
    /**
     * Holds one selector per dealId, created on that deal's first change, so its state carries
     * over between changes to the same deal.
     */
    public HashMap<Long,PromotionPriceSelector> dealSelections=new HashMap<>();


    public DealSelectionDialog(Dialog originDialog, MovieDealList dealList, MovieNodePayDealUnionPromotion unionPromotion, MoviePayOrderDealsPrice orderPrice, long showId, boolean multiSelect, LongSparseArray<MovieChosenDealItemParam> chosenParams) {
        super(originDialog);
        // A null price becomes a zero price, so later reads of orderPrice have an object.
        if(orderPrice==null)
            orderPrice=new MoviePayOrderDealsPrice(0,0);

        this.dealList = dealList;
        this.unionPromotion = unionPromotion;
        this.orderPrice = orderPrice;
        this.showId = showId;
        this.multiSelect = multiSelect;
        // Field initializers run before this body, so this replaces the empty default declared
        // below.
        this.chosenParams = chosenParams;
        presenter = new SeatPricePresenter();
    }


    @Override
    public Observable<PayIntentState> loadActivities() {
        // Each quantity change refreshes the count text before it reaches subscribers.
        return changeSubject.doOnNext(new Action1<PayIntentState>() {
            @Override
            public void call(PayIntentState payIntentState) {
                int total = countSelected();
                // 总数要扣除该套餐当前占用的数量, 再加上新的数量
                int plus = chosenParams.get(payIntentState.cardId) != null
                        ? total - chosenParams.get(payIntentState.cardId).quantity
                        : total;
                // promotionId carries this deal's new quantity, as set in renderDeals. For
                // example, a total of 5 with this deal at 2, changed to 3, gives 5 - 2 + 3 = 6.
                total = (int) (plus + payIntentState.promotionId);
                showCount(total);
            }
        });
    }

    /**
     * A PublishSubject, so changes emitted before loadActivities() is subscribed are lost.
     */
    public PublishSubject<PayIntentState> changeSubject = PublishSubject.create();

    public LongSparseArray<MovieChosenDealItemParam> chosenParams = new LongSparseArray<>();

    @Override
    public void onDealChanged(PayIntentState payIntentState, MoviePayOrderDealsPrice price, long dealId, long count) {
        if(!isShowing()){
            return;
        }
        // The next state's chosen params are adopted first, because later counts and
        // refreshQuantities read them.
        this.chosenParams = payIntentState.chosenDealsParams.genNextStateDealChosenParams();
        if (!dealSelections.containsKey(dealId)) {
            dealSelections.put(dealId, new PromotionPriceSelector());
        }

        // The toast text comes from this deal's selector, given its promotion info and count. An
        // empty text shows nothing.
        showToast((dealSelections.get(dealId)).selectPriceText(price.getPromotionInfoByDealId(String.valueOf(dealId)),count));
        setPrice2(price);
    }

    @Override
    public void onSubmit(PayIntentState payIntentState, MoviePayOrderDealsPrice orderPrice) {
        // The listener is held softly and may have been collected, so both the reference and its
        // target are checked.
        if (listenerRef != null && listenerRef.get() != null) {
            // Submits this.orderPrice, the last price stored by setPrice2, rather than the
            // argument.
            listenerRef.get().onDealsSubmitted(payIntentState.chosenDealsParams, this.orderPrice);
        }
        dismiss();
    }

    @Override
    public void onFailure(Throwable throwableError) {
        showError(throwableError);
        dismiss();
    }

    public final void showError(Throwable throwableError) {
        if(isShowing()){
            showToast(ErrorUtils.getNetworkErrorMessage(getContext(), throwableError));
        }
    }

    @Override
    public void onPartialError(Throwable throwableError) {
        if(isShowing()){
            showError(throwableError);
            refreshQuantities();
            showCount(countSelected());
        }
    }

    @Override
    public Observable<PayIntentState> confirmClicks() {
        // The click is logged first. Before the price is ready, the filter makes the button act as
        // cancel: it logs a cancel event, dismisses, and emits nothing.
        return ClickObservable.clicks(confirmView)
                .doOnNext(aVoid -> {
                        HashMap<String, Object> eventMap = new HashMap<>();
                        eventMap.put("module_name", "confirm_btn");
                        StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_DEAL_LIST_SUBMIT"));
                    })
                .filter(aVoid ->{
                    if (!priceReady) {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("module_name", "cancel_btn");
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_DEAL_LIST_CANCEL"), eventData);
                        dismiss();
                        return false;
                    } else{
                        return true;
                    }
                })
                .map(ignore -> buildParams());
    }

    public List<MovieDrarevelCoupon> getCoupons(){
        // Returns an empty coupon list when there is no price cell.
        if(orderPrice == null  || !orderPrice.isExistMovieDealPriceCellItemModel()  )
            return new ArrayList<>();
        else
            return orderPrice.getMovieDealPriceCellItemModel().chosenVoucher;
    }

    /**
     * Builds the submit intent from the current chosenParams. No changed item is passed here,
     * while per-item changes pass one.
     */
    public PayIntentState buildParams() {
        PayIntentState intent = new PayIntentState();
        intent.selectedType = 6;
        intent.dealId = showId;
        intent.dealList = this.dealList;
        intent.useActivity = multiSelect;

        intent.selectedCoupons = getCoupons();
        intent.discountCardSelected = true;
        intent.chosenDealsParams = new MovieChosenDealsParams(chosenParams, null);
        return intent;
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        setup();

        // On show, root's height is passed to the BottomSheetBehavior of root's parent. Nothing
        // happens if root or its parent is missing.
        setOnShowListener(dialog -> {
            View root = ((BottomSheetDialog) dialog).findViewById(R.id.root);
            if (root != null && root.getParent() != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) root.getParent());
                behavior.setPeekHeight(root.getHeight());
            }
        });
        // Attaching comes after setup(), so the views are bound before the presenter can call
        // back. Detaching on dismiss pairs with it.
        setOnDismissListener(dialog -> presenter.detachView());
        presenter.attachView(this);
    }

    public final void setup() {
        // bindViews() must run first, because renderDeals() uses dealsContainer, countView and
        // confirmView.
        bindViews();
        renderDeals();
    }


    public final void showCount(int total) {
        countView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_selected_deals_count_text, total));
    }

    public final void renderDeals() {
        dealsContainer.removeAllViews();
        List<MovieDeal> deals = dealList.getAllDealsList();

        final long dealIds[] = new long[deals.size()];//存下dealID的值，到时候求gson

        final int index[] = new int[deals.size()];//存下dealID在第几个deal里，到时候求gson

        for (int i = 0; i < deals.size(); i++) {
            final MovieDeal deal = deals.get(i);
            // Positions are 1-based, e.g. the first deal gets 1.
            index[i]=i+1;
            dealIds[i]=deal.dealId;
            NumberPickerDealItem dealItem = new NumberPickerDealItem(getContext());
            // The initial quantity comes from chosenParams, or 0 when the deal is not chosen.
            MovieChosenDealItemParam chosenParam = chosenParams.get(deal.dealId);
            dealItem.bindDeal(deal, chosenParam != null ? chosenParam.quantity : 0);

            final int pos=i;
            // A picker error ends that item's stream: onErrorReturn emits null, the filter drops
            // it, and the stream completes.
            dealItem.loadActivities()
                    .map(event -> {
                        MovieChosenDealItemParam m = new MovieChosenDealItemParam();
                        m.setDealId(deal.dealId)
                                .setPlus(event.pickerChange.increment)
                                .setPrice(deal.getDisplayPrice())
                                .setQuantity(event.pickerChange.value)
                                .setPromotionId(deal.promotionId)
                                .setPromotionPrice(deal.promotionPrice)
                                .setType(deal.category);
                        return m;
                    })
                    .onErrorReturn(aThrowable -> null)
                    .filter(movieChosenDealItemParam -> movieChosenDealItemParam != null)
                    //触摸影片片加加减减埋点
                    .doOnNext(movieChosenDealItemParam -> {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("deal_id", deal.dealId);
                        eventData.put("index", pos+1);
                        String bid= movieChosenDealItemParam.plus ?
                                StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_DEAL_LIST_ITEM_INCREASE") :
                                StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_DEAL_LIST_ITEM_DECREASE");
                        StatisticsMapLoader.logEventData(bid, eventData);

                    })
                    .subscribe(movieChosenDealItemParam -> {
                        // pointCardSelected and promotionId are reused to carry the direction and
                        // the new quantity. loadActivities reads promotionId as that quantity.
                        PayIntentState payIntentState = buildParams();
                    payIntentState.cardId = deal.dealId;
                    payIntentState.pointCardSelected = movieChosenDealItemParam.plus;
                    payIntentState.promotionId = movieChosenDealItemParam.quantity;
                    payIntentState.selectedCoupons = getCoupons();
                    // chosenParams is the state before this change, and the changed item travels
                    // beside it.
                    payIntentState.chosenDealsParams = new MovieChosenDealsParams(chosenParams, movieChosenDealItemParam);
                    changeSubject.onNext(payIntentState);
                }, Actions.empty());
            dealsContainer.addView(dealItem);
        }
        //查看更多埋点
        Map<String, Object> eventData = new HashMap<>();
        // Ids and positions are logged as JSON arrays, e.g. "[1,2,3]" for three deals.
        eventData.put("deal_id", DataSerializer.GSON.toJson(dealIds));
        eventData.put("index", DataSerializer.GSON.toJson(index));
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_VIEW_DEAL_MORE"),eventData);

        // Totals are refreshed only after every item has been added.
        refreshTotals();
    }


    public final void refreshQuantities() {
        // Only NumberPickerDealItem children are touched. Each is reset to its chosen quantity, or
        // 0.
        for (int i = 0; i < dealsContainer.getChildCount(); i++) {
            if (dealsContainer.getChildAt(i) instanceof NumberPickerDealItem) {
                NumberPickerDealItem dealItem = (NumberPickerDealItem) dealsContainer.getChildAt(i);
                MovieDeal deal = dealItem.getData();
                MovieChosenDealItemParam chosenParam = chosenParams.get(deal.dealId);
                dealItem.setNumberPickerCount(chosenParam != null ? chosenParam.quantity : 0);
            }
        }
    }

    public final void refreshTotals() {
        // With no deal list, the price, count and confirm text are all left as they are.
        if (dealList != null) {
            updatePrice();
            showCount(countSelected());
            updateConfirmText();
        }
    }

    public final void updateConfirmText() {
        // Shows confirm once the price is ready and cancel before that, matching the filter in
        // confirmClicks.
        confirmView.setText(priceReady ?
                CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm) :
                CopyWriterStore.getInstance().getStringRes(R.string.movie_cancel));
    }

    public final int countSelected() {
        int total = 0;
        for (int i = 0; i < chosenParams.size(); i++) {
            // Sums the quantities over all chosen deals, narrowing each long to int.
            total = total + chosenParams.valueAt(i).quantity;
        }
        return total;
    }

    public final void updatePrice(){
        if (orderPrice == null) {
            orderPrice = new MoviePayOrderDealsPrice(0, 0);
        }
        totalPriceView.setPriceText(orderPrice.priceBeforeVoucher);
    }

    public final void applyPromotions(Map<String, MovieDealPricePromotionInfo> promotionInfoMap) {
        for (int i = 0; i < dealsContainer.getChildCount(); i++) {
            if(dealsContainer.getChildAt(i) instanceof NumberPickerDealItem) {
                NumberPickerDealItem dealItem = (NumberPickerDealItem) dealsContainer.getChildAt(i);
                dealItem.applyPromotionInfo(promotionInfoMap);
            }
        }
    }

    public final void bindViews() {
        scrollView = (NestedScrollView) findView(R.id.deals_scroll_container);
        dealsContainer = (LinearLayout)findView(R.id.movie_pay_seat_deals_dialog_content);
        totalPriceView = (MoviePriceTextView)findView(R.id.dialog_deals_selected_total_price);
        countView = (TextView)findView(R.id.dialog_deals_selected_count);
        TextView tips = (TextView) findView(R.id.tips);
        titleDescView = (TextView) findView(R.id.deal_title_desc);
        confirmView = (TextView)findView(R.id.confirm_cancel_tv);
        // Without a union promotion, both the tips and the title description are hidden.
        if (unionPromotion != null) {

            if (TextUtils.isEmpty(unionPromotion.dealListDesc)) {
                tips.setVisibility(View.GONE);
            } else {
                tips.setText(unionPromotion.dealListDesc);
            }

            if (TextUtils.isEmpty(unionPromotion.specifyDealPrefDesc)) {
                titleDescView.setVisibility(View.GONE);
            } else {
                titleDescView.setVisibility(View.VISIBLE);
                // A specific description replaces the default deal title.
                findView(R.id.movie_deal_title).setVisibility(View.GONE);
                titleDescView.setText(unionPromotion.specifyDealPrefDesc);
            }
        } else {
            tips.setVisibility(View.GONE);
            titleDescView.setVisibility(View.GONE);
        }

        findView(R.id.close).setOnClickListener(view -> {
            // The listener is notified and the click logged only when the listener is still alive.
            // cancel() runs either way.
            if (null != listenerRef && null != listenerRef.get()) {
                listenerRef.get().onDealsClosed(dealList);
                Map<String, Object> eventData = new HashMap<>();
                eventData.put("module_name", "close_btn");
                StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_DEAL_LIST_CLOSE"));
            }
            cancel();
        });

        adjustHeight();
    }

    public final void adjustHeight() {
        if (dealList != null && !CollectionUtils.isEmpty(dealList.getAllDealsList())) {
            // With more than 3 deals, the scroll area is fixed at 330dp. With 3 or fewer, its
            // height is left unchanged.
            if (dealList.getAllDealsList().size() > 3) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = ViewUtils.dpToPx(getContext(), 330.0F);
                scrollView.setLayoutParams(params);
            }
        }
    }

    public void showToast(String message) {
        // A null or empty message is ignored.
        if(TextUtils.isEmpty(message)) {
            return;
        }
        // The snackbar is skipped when there is no root view.
        if (findView(R.id.root) != null) {
            MovieSnackbarUtils.showOnView(findView(R.id.root), message);
        }
    }

    ///影片片价格更新
    public final void setPrice2(@NonNull MoviePayOrderDealsPrice orderPrice) {
        // Any price result marks the price as ready, which switches the button from cancel to
        // confirm.
        this.orderPrice=orderPrice;
        priceReady = true;
        // Promotions are applied to the items before the totals are refreshed.
        applyPromotions(orderPrice.promotionInfoMap);
        refreshTotals();
    }

    public interface DealSelectionListener {
        void onDealsSubmitted(MovieChosenDealsParams chosenParams, MoviePayOrderDealsPrice price);

        void onDealsClosed(MovieDealList dealList);
    }

    /**
     * The caller must keep a strong reference elsewhere. Otherwise the listener can be collected
     * and its callbacks skipped.
     */
    public void setListener(SoftReference<DealSelectionListener> listener) {
        this.listenerRef = listener;
    }
}
