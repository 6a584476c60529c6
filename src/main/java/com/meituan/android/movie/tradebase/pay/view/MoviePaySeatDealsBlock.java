package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealItemParam;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealsParams;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.indep.view.BigImageDialog;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.deal.view.NumberPickerDealItem;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.model.MovieDealPricePromotionInfo;
import com.meituan.android.movie.tradebase.pay.intent.PayActivitySource;
import com.meituan.android.movie.tradebase.pay.intent.PayCardSource;
import com.meituan.android.movie.tradebase.pay.model.MovieNodePayDealUnionPromotion;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Snack deal block on the pay page, with one number picker per deal. Picker changes are emitted by
 * loadActivities and clicks on the "more" row by loadCards. It stays hidden until bindData finds
 * deals.
 */
public class MoviePaySeatDealsBlock extends LinearLayout implements PayCardSource<Void>, PayActivitySource<MovieChosenDealsParams> {
    public TextView preferentialText;
    public RelativeLayout defaultTitleLayout;
    public TextView recommendText;
    public LinearLayout dealsContainer;
    public MoviePriceTextView selectedPriceText;
    public TextView couponDesc;
    public TextView couponDisplay;
    public TextView moreView;
    /**
     * Chosen deal params keyed by dealId. applyStateParams swaps the whole instance when
     * fromRequest is true, and loadActivities reads whichever instance is current at emission
     * time.
     */
    public LongSparseArray<MovieChosenDealItemParam> currentStateParams = new LongSparseArray<>();
    /**
     * Every rendered row pushes one param per picker change into this subject. Being a
     * PublishSubject, changes made before anyone subscribes to loadActivities are dropped.
     */
    public PublishSubject<MovieChosenDealItemParam> paramSubject = PublishSubject.create();

    public MoviePaySeatDealsBlock(Context context) {
        super(context);
        initViews();
    }

    public MoviePaySeatDealsBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoviePaySeatDealsBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_block_pay_deals, this);
        // Inflated without a parent so renderDeals can add it with its own 45dp layout params.
        // loadCards listens on this same instance, so it has to outlive re-renders.
        moreView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.movie_view_deal_for_more, null);
        preferentialText = (TextView) findViewById(R.id.movie_ticket_preferential);
        defaultTitleLayout = (RelativeLayout) findViewById(R.id.deal_list_default_title);
        recommendText = (TextView) findViewById(R.id.recommend_text);
        dealsContainer = (LinearLayout) findViewById(R.id.deals_container);
        selectedPriceText = (MoviePriceTextView) findViewById(R.id.selected_deals_price);
        couponDisplay = (TextView) findViewById(R.id.coupon_display);
        couponDesc = (TextView) findViewById(R.id.coupon_desc);
        setVisibility(GONE);
    }

    public void bindData(MovieDealList dealList, MoviePayOrderDealsPrice dealsPrice,
                         MovieNodePayDealUnionPromotion specifyDealPref) {
        //如果零食有数据布局设置可见否则不可见
        if(dealList != null && !CollectionUtils.isEmpty(dealList.getAllDealsList())) {
            // A missing price renders as a zero total rather than leaving the previous text in
            // place.
            if(dealsPrice == null) {
                dealsPrice = new MoviePayOrderDealsPrice(0.0f, 0.0f);
            }
            recommendText.setText(dealList.headTitle);
            setTitle(specifyDealPref);
            renderDeals(dealList, specifyDealPref);
            setServerSelectedPriceText(dealsPrice);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null promotion leaves both titles as they are. A non-empty description replaces the
     * default title layout, and an empty one brings it back.
     */
    private void setTitle(MovieNodePayDealUnionPromotion specifyDealPref) {
        if(specifyDealPref != null) {
            if(!TextUtils.isEmpty(specifyDealPref.specifyDealPrefDesc)) {
                preferentialText.setVisibility(VISIBLE);
                defaultTitleLayout.setVisibility(GONE);
                preferentialText.setText(specifyDealPref.specifyDealPrefDesc);
            } else {
                preferentialText.setVisibility(GONE);
                defaultTitleLayout.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * A request result replaces the state map by reference. Otherwise srcParams is ignored, the
     * current map is kept, and only the pickers are re-synced to it.
     */
    public void applyStateParams(LongSparseArray<MovieChosenDealItemParam> srcParams, boolean fromRequest) {
        if(fromRequest) {
            currentStateParams = srcParams;
        } else {
            syncDealCounts();
        }
    }

    /**
     * Deals missing from the state count as quantity 0.
     */
    public final int getDealQuantity(long dealId) {
        MovieChosenDealItemParam obj = currentStateParams.get(dealId);
        return obj != null ? obj.quantity : 0;
    }

    /**
     * Rebuilds every row from scratch. If some deals are in the state and getAllDealsSelectedList
     * returns any, those are shown. Otherwise the default list is shown when the default count is
     * above 0, and no rows when it isn't.
     */
    public final void renderDeals(MovieDealList dealList, MovieNodePayDealUnionPromotion unionPromotionCmsInfo) {
        dealsContainer.removeAllViews();
        int selectedDealsSize = currentStateParams.size();
        int remainingDealsSize = dealList.getDefaultDealShowCount();
        List<MovieDeal> deals = selectedDealsSize > 0 ?
                (dealList.getAllDealsSelectedList(currentStateParams).size() > 0 ?
                        dealList.getAllDealsSelectedList(currentStateParams) :
                        (remainingDealsSize > 0 ?
                                dealList.getDefaultShowDealItemList() : new ArrayList<MovieDeal>()))
                : (remainingDealsSize > 0 ?
                dealList.getDefaultShowDealItemList() : new ArrayList<MovieDeal>());

        // A fresh tip view is made on each render and swapped in where the placeholder is.
        UnionPromotionTipView tipView = new UnionPromotionTipView(getContext());
        if(unionPromotionCmsInfo != null) {
            tipView.setData(unionPromotionCmsInfo.dealDesc);
        }
        View tipViewPlaceholder = findViewById(R.id.tip_placeholder);
        ViewStubUtils.replaceViewStub(tipViewPlaceholder, tipView);
        int padding15 = CommonUtils.dpToPx(getContext(), 15f);
        for(final MovieDeal deal : deals) {
            final NumberPickerDealItem dealItem = new NumberPickerDealItem(getContext());
            dealItem.setPadding(dealItem.getPaddingLeft(), dealItem.getPaddingTop(), padding15, dealItem.getPaddingBottom());
            dealItem.bindDeal(deal, getDealQuantity(deal.dealId));
            // Each picker change becomes a param carrying the deal's current display price,
            // promotion and category. The param goes to paramSubject, and currentStateParams is
            // not updated here.
            dealItem.loadActivities()
                    .map(pickResult -> {
                        MovieChosenDealItemParam param = new MovieChosenDealItemParam();
                        param.setDealId(deal.dealId)// 记录dealId
                                .setPlus(pickResult.pickerChange.increment)// 重新记录是否点击的加号 是否要增加数量
                                .setPrice(deal.getDisplayPrice())// 记录新的原价
                                .setQuantity(pickResult.pickerChange.value)// 记录购买数量
                                .setPromotionId(deal.promotionId)// 记录promotionId
                                .setPromotionPrice(deal.promotionPrice)// 记录新的促销价格
                                .setType(deal.category);// 记录商品的种类
                        return param;
                    })
                    .doOnNext(new Action1<MovieChosenDealItemParam>() {
                        @Override
                        public void call(MovieChosenDealItemParam param) {
                            paramSubject.onNext(param);
                        }
                    }).subscribe();

            //联动促销开关改变
            dealItem.setOnUnionPromotionSelectStateChangedListener(checked -> ViewUtils.setVisible(tipView, hasCheckedDeal()));

            //套餐点击事件
            dealItem.observeClicks()
                    .retry()
                    .subscribe(dealResult -> {
                        // Only deals with an image URL open the big image dialog.
                        if(dealResult != null) {
                            if(!TextUtils.isEmpty(dealResult.imageUrl)) {
                                new BigImageDialog(getContext(), dealResult.imageUrl).show();
                            }
                        }
                    }, throwable -> {
                        // do nothing
                    });

            dealsContainer.addView(dealItem);
        }
        // Set once all rows are added, because hasCheckedDeal scans the container's children.
        ViewUtils.setVisible(tipView, hasCheckedDeal());
        // The "more" row appears only when there are more deals than the default count, and its
        // text shows the total. For example, 8 deals with a default of 3 adds the row with 8.
        if(dealList.getAllDealsList() != null && dealList.getAllDealsList().size() > dealList.getDefaultDealShowCount()){
            // 45dp converted to pixels; at density 3.0 this is 135px.
            int moreViewHeight = (int) (getContext().getResources().getDisplayMetrics().density * 45);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, moreViewHeight);
            moreView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_click2load, Integer.valueOf(dealList.getAllDealsList().size())));
            dealsContainer.addView(moreView, lp);
        }
    }

    /**
     * Only picker rows count; the "more" TextView is skipped.
     */
    public final boolean hasCheckedDeal() {
        for (int i = 0; i < dealsContainer.getChildCount(); i++) {
            if (dealsContainer.getChildAt(i) instanceof NumberPickerDealItem) {
                if(((NumberPickerDealItem) dealsContainer.getChildAt(i)).isUnionPromotionSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updatePromotionInfo(Map<String, MovieDealPricePromotionInfo> promotionInfoMap) {
        for (int i = 0; i < dealsContainer.getChildCount(); i++) {
            if (dealsContainer.getChildAt(i) instanceof NumberPickerDealItem) {
                ((NumberPickerDealItem) dealsContainer.getChildAt(i)).applyPromotionInfo(promotionInfoMap);
            }

        }
    }
    /**
     * Resets every picker to the quantity held in currentStateParams, or 0 when its deal isn't
     * there.
     */
    public final void syncDealCounts() {
        for (int i = 0; i < dealsContainer.getChildCount(); i++) {
            if (dealsContainer.getChildAt(i) instanceof NumberPickerDealItem) {

                NumberPickerDealItem item = (NumberPickerDealItem) dealsContainer.getChildAt(i);

                MovieDeal deal = item.getData();

                MovieChosenDealItemParam dealItem = currentStateParams.get(deal.dealId);

                int quantity = dealItem != null ? dealItem.quantity : 0;

                item.setNumberPickerCount(quantity);

            }
        }
    }

    @Override
    public Observable<Void> loadCards() {
        // At most one click per 500ms gets through, so a double tap loads cards once.
        return ClickObservable.clicks(moreView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    public LongSparseArray<MovieChosenDealItemParam> getCurrentStateParams() {
        return currentStateParams;
    }

    public void setCouponPriceCell(MovieDealPriceCellItemModel couponSelectedPriceCellItemModel) {
        if(couponSelectedPriceCellItemModel != null) {
            couponDisplay.setText(couponSelectedPriceCellItemModel.display);
            couponDesc.setText(couponSelectedPriceCellItemModel.desc);
        } else {
            couponDesc.setText("无可用");
        }
    }

    public void setOpenCouponListClickListener(OnClickListener openCouponListClickListener) {
        findViewById(R.id.item_deal_coupons_cell).setOnClickListener(openCouponListClickListener);
    }

    public void setServerSelectedPriceText(@NonNull MoviePayOrderDealsPrice dealsPrice) {
        selectedPriceText.setPriceText(dealsPrice.allNeedPay);
    }

    @Override
    public Observable<MovieChosenDealsParams> loadActivities() {
        // Each emission pairs the whole current state map with the single change that triggered
        // it.
        return paramSubject.map(new Func1<MovieChosenDealItemParam, MovieChosenDealsParams>() {
            @Override
            public MovieChosenDealsParams call(MovieChosenDealItemParam dealItemParam) {
                return new MovieChosenDealsParams(currentStateParams, dealItemParam);
            }
        });
    }

}
