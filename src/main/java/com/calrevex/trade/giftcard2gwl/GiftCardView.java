package com.calrevex.trade.giftcard2gwl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calrevex.base.util.MovieSnackbarUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.GiftInfo;
import com.meituan.android.movie.tradebase.pay.model.GiftInfoListData;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.PhoneUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Screen delegate for choosing or checking a gift card. It owns the store and presenter, turns
 * clicks into subjects, and returns the chosen card to the caller as the activity result.
 */
public class GiftCardView extends ActivityDelegate<Host> implements GiftCardContract {
    public PublishSubject<GiftInfo> selectedGiftSubject = PublishSubject.create();
    public PublishSubject<String> telClickSubject = PublishSubject.create();
    public PublishSubject<String> scanResultSubject = PublishSubject.create();

    public LinearLayout emptyCardsContainer;
    public LinearLayout cardsContainer;
    public Button checkButton;
    public EditText codeInput;
    public TextView introTitleView;
    public TextView introView;
    public TextView telView;
    public LinearLayout scanLayout;

    public GiftCardPresenter presenter;

    public GiftCardStore store;

    public GiftCardView(Activity host) {
        super(host);
    }

    public final int getHighlightColor() {
        // Falls back to movie_green when the theme does not set movieHighlightText. The TypedArray
        // is recycled before returning.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.movieHighlightText});
        int color = a.getColor(0, ContextCompat.getColor(getContext(), R.color.movie_green));
        a.recycle();
        return color;
    }

    public final void bindViews() {
        emptyCardsContainer = (LinearLayout) findView(com.calrevex.trade.R.id.cards_container_empty);
        cardsContainer = (LinearLayout) findView(com.calrevex.trade.R.id.cards_container);
        checkButton = (Button) findView(com.calrevex.trade.R.id.bt_git_card_check);

        codeInput = (EditText) findView(com.calrevex.trade.R.id.et_gift_card_code_gwl);
        introTitleView = (TextView) findView(com.calrevex.trade.R.id.tv_gift_card_intro_title);
        introView = (TextView) findView(com.calrevex.trade.R.id.tv_gift_card_intro);
        telView = (TextView)findView(com.calrevex.trade.R.id.tv_gift_card_tel);

        codeInput.setEnabled(true);

        //扫码
        scanLayout = (LinearLayout) findView(com.calrevex.trade.R.id.ll_scan);
        // Request code 101 must match the check in onActivityResult, or scan results are dropped.
        scanLayout.setOnClickListener(v -> activity.startActivityForResult(RouteIntents.captureIntent(), 101));
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        setContentLayout(com.calrevex.trade.R.layout.movie_activity_gift_card_gwl);
        activity.setTitle(getIntent().getStringExtra("title"));
        // Order matters here. The store must exist before the intent extras are read into it, and
        // preferences must be set before the saved gift is restored. Views must be bound before
        // showGiftInfo and the presenter use them.
        store = new GiftCardStore();
        store.preferences = activity.getSharedPreferences("gift_card_info", Context.MODE_PRIVATE);
        store.highlightColor = getHighlightColor();

        readIntentExtras();
        store.restoreSelectedGift();
        bindViews();
        showGiftInfo(store.getGiftFromOrder());

        presenter = new GiftCardPresenter();
        // Attaching subscribes to the check button and tel clicks, so it must run after bindViews.
        presenter.attachView(this);
        // Errors on the list stream are ignored. The store emits a fresh list on every
        // updateGifts.
        store.getGiftListSubject().subscribe(giftInfos -> renderGiftList(giftInfos), throwable -> {});
    }

    @Override
    public Observable<PayIntentState> getPriceRequests() {
        // The request is built from the store state, not the emitted gift, so the store is updated
        // before each emission. The progress shown here is dismissed by onPayOrderUpdated or
        // onPriceError.
        return selectedGiftSubject
                .map(giftInfo->store.buildPriceRequest())
                .doOnNext(data -> showProgress(CopyWriterStore.getInstance()
                        .getStringRes(R.string.movie_data_loading)));
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent the store keeps its defaults, including a null payOrder.
        if (intent == null) {
            return;
        }

        store.withDiscountCard = intent.getBooleanExtra("with_discount_card",false);
        store.payCellType = intent.getStringExtra("pay_cell_type");
        store.payOrder = (MoviePayOrder) intent.getSerializableExtra("payOrder");
        store.dealParam = intent.getStringExtra("deal_param");
    }

    public final void showGiftInfo(GiftInfo gift) {
        // A null gift leaves the views unchanged.
        if (gift == null) {
            return;
        }

        String codePlaceholderDesc = gift.codePlaceholderDesc;
        if (codePlaceholderDesc != null) {
            codeInput.setHint(codePlaceholderDesc.trim());
        }
        codeInput.setText("");
        introTitleView.setText(gift.instructionTitle);
        introView.setText(gift.instruction);

        telView.setMovementMethod(LinkMovementMethod.getInstance());
        // Numbers inside tel tags become spans that emit on telClickSubject.
        telView.setText(store.buildSellDescription(gift.sellDesc,telClickSubject));
    }

    @Override
    public Observable<String> callClicks() {
        // Taps within 400 ms of an earlier one are dropped, so one tap dials once.
        return telClickSubject
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(tel-> PhoneUtils.dial(getActivity(),tel));
    }

    public final void showGiftCards(List<GiftInfo> giftInfos) {
         // Item views are rebuilt from scratch on every list emission.
         cardsContainer.removeAllViews();
         for(int i = 0;i<giftInfos.size();i++){
             GiftCardItemView itemView = new GiftCardItemView(getContext());
             itemView.setData(giftInfos.get(i));

             // The card already marked selected becomes the view that later selection changes
             // update.
             if (giftInfos.get(i).isSelected) {
                 store.selectedCardView = itemView;
             }
             itemView.selectClicks()
                     .doOnNext(giftInfo -> {
                         // The previous selection is unmarked before this card becomes the
                         // selection and a price request is sent.
                         store.releaseOtherSelection(giftInfo);
                         store.selectedGift = giftInfo;
                         store.pointCardCode = giftInfo.cardCode;
                         store.selectedCardView = itemView;
                         // local store invoke price
                         selectedGiftSubject.onNext(giftInfo);
                     })
                     .subscribe(Actions.empty(),Actions.empty());

             cardsContainer.addView(itemView);
         }
    }

    public final void renderGiftList(List<GiftInfo> giftInfos) {
        // A null or empty list shows the empty placeholder instead of the cards.
        if (giftInfos == null || giftInfos.isEmpty()) {
            emptyCardsContainer.setVisibility(View.VISIBLE);
            cardsContainer.setVisibility(View.GONE);
        } else {
            emptyCardsContainer.setVisibility(View.GONE);
            cardsContainer.setVisibility(View.VISIBLE);

            showGiftCards(giftInfos);
        }
    }

    @Override
    public Observable<String> observeCoupon() {
        return RxView.clicks(checkButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(void_->codeInput.getText().toString().trim().replaceAll(" ",""))
                .mergeWith(scanResultSubject) // from scan
                .doOnNext(code -> store.pointCardCode = code);
    }

    @Override
    public Observable<String> getPointCardPasswordInput() {
        // A single empty value makes the presenter load the gift list once.
        return Observable.just("");
    }

    @Override
    public void onCheckError(Throwable throwable) {
        String message = ErrorUtils.getNetworkErrorMessage(activity, throwable);
        MovieSnackbarUtils.showSnackbar(activity, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detachView();
    }

    @Override
    public void onPriceError(Throwable throwable) {
        dismissProgress();
        // A failed price unmarks the current selection and updates its card view. This relies on
        // selectedGift being set, which building a price request also requires.
        store.selectedGift.isSelected = false;
        store.notifyCardSelection();
        // The dialog is skipped when the activity is finishing or there is no error.
        if (!isFinishing() && throwable != null) {
            String message = ErrorUtils.getNetworkErrorMessage(activity, throwable);
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_tip));
            dialog.setMessage(message);
            dialog.setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_i_got_it), (dialog1, which) -> dialog1.dismiss());
            dialog.show();
        }
    }

    public static void clearSelectedCard(Context context) {
        // Uses the same preferences file and key as GiftCardStore. commit writes synchronously.
        SharedPreferences preferences = context.getSharedPreferences("gift_card_info",Context.MODE_PRIVATE);

        if (preferences.contains("gift_card_selected")) {
            preferences.edit().remove("gift_card_selected").commit();
        }
    }

    @Override
    public boolean onBackPressedHandled() {
        // The result is set before the default back handling can finish the activity.
        putResultExtras();
        return super.onBackPressedHandled();
    }

    public final void putResultExtras() {
        // With no card chosen, no result is set here.
        if (store.selectedGift == null) {
            return;
        }
        Intent intent = new Intent();
        // Falls back to the saved pay order and card code when this session has none.
        intent.putExtra("payOrder", store.getPayOrder());
        intent.putExtra("point_card_code",store.getPointCardCode());

        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onPayOrderUpdated(MoviePayOrder payOrder) {
        dismissProgress();
        store.newPayOrder = payOrder;
        // The new order is saved before the card view is refreshed, so later getPayOrder calls can
        // read it back.
        store.saveState();
        store.notifyCardSelection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            scanResultSubject.onNext(data.getStringExtra("result"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch-down hides the keyboard. Returning false leaves the event unconsumed.
        if(codeInput != null && event.getAction() == MotionEvent.ACTION_DOWN){
            InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(codeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, writes the result extras first.
        putResultExtras();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home behaves like back: it sets the result, then finishes.
        if (item.getItemId() == android.R.id.home) {
            putResultExtras();
            activity.finish();
            return true;
        }

        return false;
    }

    @Override
    public void onGiftError(Throwable throwable) {
        String message = ErrorUtils.getNetworkErrorMessage(activity, throwable);
        MovieSnackbarUtils.showSnackbar(activity, message);
    }

    @Override
    public void onGiftListLoaded(GiftInfoListData listData) {
        // Passing no checked gift keeps the current selection at the top of the list.
        if (listData != null) {
            store.updateGifts(listData.cardList, null);
        }
    }

    @Override
    public void onGiftChecked(GiftInfo gift) {
        // A check that completes after the screen starts finishing is ignored.
        if (isFinishing()) {
            return;
        }

        Toast.makeText(getContext(), com.calrevex.trade.R.string.movie_gift_check_success_gwl, Toast.LENGTH_SHORT).show();
        codeInput.setText("");
        // The old selection is unmarked before updateGifts replaces it with the checked gift,
        // which becomes selected and first in the list.
        store.clearSelection();
        // The code comes from the value observeCoupon stored.
        gift.cardCode = store.pointCardCode;
        store.updateGifts(null, gift);
        // The newly checked gift triggers a price request.
        selectedGiftSubject.onNext(store.selectedGift);
    }
}
