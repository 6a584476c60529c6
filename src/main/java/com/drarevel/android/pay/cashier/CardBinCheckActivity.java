package com.drarevel.android.pay.cashier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarevel.android.pay.cashier.bridge.PayBridge;
import com.drarevel.android.pay.cashier.codelog.CashierCodeLog;
import com.drarevel.android.pay.cashier.codelog.LogContext;
import com.drarevel.android.pay.cashier.codelog.LogDescriptor;
import com.drarevel.android.pay.cashier.codelog.PayResultTracker;
import com.drarevel.android.pay.cashier.exception.ErrorDialogHelper;
import com.drarevel.android.pay.cashier.model.CardBinCheckInfoWrapper;
import com.drarevel.android.pay.cashier.model.CardBinCheckResultWrapper;
import com.drarevel.android.pay.cashier.util.BridgeHelper;
import com.drarevel.android.pay.cashier.util.LoadingDialog2;
import com.drarevel.android.pay.cashier.util.MoneyFormatter;
import com.drarevel.android.pay.cashier.view.CashierConfirmDialog;
import com.drarevel.android.pay.cashier.view.LoadingLayoutBase;
import com.drarevel.android.pay.cashier.view.ViewClickObservable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Collects a card number, checks it with the server, confirms any promotion, then starts UnionPay.
 * The outcome is recorded on the shared PendingPay.
 */
@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"}) public class CardBinCheckActivity extends AppCompatActivity implements LogDescriptor {

    public String payToken;
    public String tradeNumber;
    public PublishSubject<Void> inputSubject = PublishSubject.create();
    public EditText cardEditText;
    public TextView amountView;
    public TextView orderIdView;
    public Button nextButton;
    public CompositeSubscription subscriptions;
    public LoadingLayoutBase loadingLayout;
    public LoadingDialog2 loadingHelper = new LoadingDialog2(this);

    public PayHelper.PendingPay payParams;
    public CashierService cashierService;
    public PayResultTracker codeLogger;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cashierService = new CashierService(this);
        codeLogger = new PayResultTracker(describe());
        new BridgeHelper(this).notifyNative("c_yawfuhy0");
        // The launch Intent must carry a data Uri. Its trade_number and pay_token identify the
        // order for every request below.
        this.tradeNumber = getIntent().getData().getQueryParameter("trade_number");
        this.payToken = getIntent().getData().getQueryParameter("pay_token");
        // Keyed by token and trade number, so a recreated activity finds the same pending payment.
        this.payParams = PayHelper.PendingPay.getOrCreate(this.payToken, this.tradeNumber);

        // after the activity is recreated, listen again for a pay result still pending
        if (savedInstanceState != null) {
            Observable observable = payParams.getSubject();
            if (observable != null) {
                observable.subscribe(result -> finishWithSuccess(), error -> onPayError((Throwable) error));
            }
        }
        setContentView(R.layout.cashier_activity_card_bin_check);
        subscriptions = new CompositeSubscription();

        amountView = (TextView) findViewById(R.id.amount);
        orderIdView = (TextView) findViewById(R.id.order_id);
        nextButton = (Button) findViewById(R.id.next);
        cardEditText = (EditText) findViewById(R.id.card);

        cardEditText.addTextChangedListener(new CardNumberFormatWatcher());
        cardEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        bindActions();
        // The first emission loads the amount and order info.
        inputSubject.onNext(null);

        loadingLayout = (LoadingLayoutBase) findViewById(R.id.loading_layout);
        // State 0 is used while loading. showCardBinCheckInfo sets 1 and onLoadInfoFailed sets 3.
        loadingLayout.setState(0);
        loadingLayout.setOnErrorLayoutClickListener(layout -> {
            loadingLayout.setState(0);
            inputSubject.onNext(null);
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    @Override public void onPause() {
        super.onPause();
        codeLogger.reset();
    }

    // Every start asks the server whether the order is already paid, for example after returning
    // from the pay app, and finishes if it is.
    @Override public void onStart() {
        super.onStart();
        subscriptions.add(cashierService.fetchPayDetailSuccess(payToken, tradeNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success) {
                        finishWithSuccess();
                    }
                }, e -> CashierCodeLog.e(getClass(),
                        new LogContext(describe(), LogContext.errorTypeOf(e), "payDetail"), e, this)));
    }

    // Order matters: set the result and complete the pending pay before the activity finishes.
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        payParams.clearSubject();
        codeLogger.reset();
        finish();
    }

    public final void bindActions() {
        // retry() resubscribes after a failure, so later inputSubject emissions from error-layout
        // taps still trigger a load. Errors are handled in doOnError.
        subscriptions.add(inputSubject.observeOn(Schedulers.io())
                .flatMap(v -> cashierService.fetchCardBinCheckInfo(payToken, tradeNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showCardBinCheckInfo)
                .doOnError(this::onLoadInfoFailed)
                .retry()
                .subscribe(Actions.empty(), Actions.empty()));

        // Clicks within 400 ms of the previous one are dropped, so a double tap submits once.
        subscriptions.add(ViewClickObservable.clicks(nextButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(v -> cardEditText.getText().toString().replaceAll("\\W", ""))
                .map(cardNo -> {
                    codeLogger.reset();
                    if (TextUtils.isEmpty(cardNo)) {
                        return CardBinValidation.ofError("抱歉，请先输入卡号");
                    }
                    // Lengths 13 to 21 inclusive are accepted; anything else shows an error.
                    if (cardNo.length() >= 13 && cardNo.length() <= 21) {
                        return CardBinValidation.ofValid(cardNo);
                    }
                    return CardBinValidation.ofError("抱歉，请检查录入银行卡号是否正确");
                })
                .doOnNext(validation -> {
                    if (!validation.isValid()) {
                        showError(validation.errorMessage);
                    }
                })
                .filter(validation -> validation.isValid())
                .map(validation -> validation.cardBin)
                .doOnNext(cardNo -> loadingHelper.showLoading(getString(R.string.cashier_submitting)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(cardNo -> cashierService.checkCardBin(payToken, tradeNumber, cardNo))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::confirmPromotion)
                .doOnError(this::onCardBinCheckFailed)
                .retry()
                .subscribe(this::onCardBinChecked, Actions.empty()));

    }

    // Success finishes the activity; failure shows the message and stays on this screen.
    public void startUnionPay(String tn) {
        subscriptions.add(PayHelper.getInstance().unionPay(this, tn)
                .map(payResult -> (String) payResult.getData())
                .subscribe(message -> finishWithSuccess(), this::onPayError));
    }

    public final void logPayResult(String result) {
        CashierCodeLog.e(CardBinCheckActivity.class,
                new LogContext(describe(),
                        LogContext.CATEGORY_PAY_FAILED,
                        LogContext.channelLabel(3, null)),
                result);
    }

    public final void showError(String message) {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (inputMgr != null && view != null) {
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        PayBridge.getInstance().showMessage(this, message);
    }

    public void onLoadInfoFailed(Throwable e) {
        loadingLayout.setState(3);
        CashierCodeLog.e(CardBinCheckActivity.class,
                new LogContext(describe(), LogContext.errorTypeOf(e), "showCardBinCheck"), e, this);
    }

    public void onPayError(Throwable e) {
        showError(e.getMessage());
        codeLogger.onError(e);
    }

    public void showCardBinCheckInfo(CardBinCheckInfoWrapper wrapper) {
        loadingLayout.setState(1);
        CardBinCheckInfoWrapper.CardBinCheckInfo data = wrapper.data;
        amountView.setText(MoneyFormatter.formatCents(data.payMoney));
        orderIdView.setText(data.payDesc);
    }

    public void onCardBinChecked(CardBinCheckResultWrapper wrapper) {
        loadingHelper.hideLoading();
        CardBinCheckResultWrapper.CardBinCheckResult data = wrapper.data;
        codeLogger.onCardBinResult(wrapper);
        startUnionPay(data.getUnionpayTn());
    }

    // Display type 0 passes straight through. With promotion info, the wrapper is emitted only if
    // the user confirms in the dialog. A null wrapper or data, or a missing promotion, yields
    // empty.
    public final Observable<CardBinCheckResultWrapper> confirmPromotion(CardBinCheckResultWrapper wrapper) {
        if (wrapper != null) {
            CardBinCheckResultWrapper.CardBinCheckResult data = wrapper.data;
            if (data != null) {
                if (data.cashierDisplayType == 0) {
                    return Observable.just(wrapper);
                }
                if (data.promotionInfo != null) {
                    // Hide the submitting dialog before the confirm dialog appears.
                    loadingHelper.hideLoading();
                    PublishSubject<CardBinCheckResultWrapper> subject = PublishSubject.create();
                    if (!isFinishing()) {
                        CashierConfirmDialog.Builder builder = new CashierConfirmDialog.Builder(this);
                        builder.setPromotion(data.promotionInfo);
                        builder.setSubmitListener(view -> subject.onNext(wrapper));
                        // Dismissing completes the subject, so a dismissal without confirming
                        // starts no payment.
                        builder.setCancelListener(dialog -> subject.onCompleted());
                        builder.show();
                    }
                    return subject;
                }
            }
        }
        return Observable.empty();
    }

    public void onCardBinCheckFailed(Throwable e) {
        loadingHelper.hideLoading();
        ErrorDialogHelper.showError(this, e);
        CashierCodeLog.e(CardBinCheckActivity.class,
                new LogContext(describe(), LogContext.errorTypeOf(e), "cardBinCheck"), e, this);
    }

    // Maps the pay_result extra to a PayResult: success, cancel, or anything else including
    // missing, which is also logged.
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String result = "";
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            result = bundle.getString("pay_result");
        }
        PayHelper.PayResult payResult;
        // isEmpty also covers a null from getString.
        if (!TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("success")) {
                payResult = PayHelper.PayResult.success(result);
                CashierAnalyticsTracker.getInstance().setResult(0);
            } else if (result.equalsIgnoreCase("cancel")) {
                payResult = PayHelper.PayResult.failure(getString(R.string.cashier_pay_cancel));
                CashierAnalyticsTracker.getInstance().setResult(2);
            } else {
                payResult = PayHelper.PayResult.failure(getString(R.string.cashier_pay_result_failed_txt));
                CashierAnalyticsTracker.getInstance().setResult(1);
                logPayResult("pay_result=" + result);
            }
        } else {
            payResult = PayHelper.PayResult.failure(getString(R.string.cashier_pay_result_failed_txt));
            CashierAnalyticsTracker.getInstance().setResult(1);
            logPayResult("pay_result=" + result);
        }
        CashierAnalyticsTracker.getInstance().setThirdCode(result);
        CashierAnalyticsTracker.getInstance().report();
        PayHelper.getInstance().onResult(payResult);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With no parent to navigate to, just close.
        if (super.onSupportNavigateUp()) {
            return true;
        }
        finish();
        return true;
    }

    @Override public String describe() {
        return LogContext.CATEGORY_CASHIER;
    }

    public static class CardBinValidation {
        public String cardBin;
        public String errorMessage;

        public CardBinValidation(String cardBin, String errorMessage) {
            this.cardBin = cardBin;
            this.errorMessage = errorMessage;
        }

        public static CardBinValidation ofValid(String cardBin) {
            return new CardBinValidation(cardBin, null);
        }

        public static CardBinValidation ofError(String error) {
            return new CardBinValidation(null, error);
        }

        public boolean isValid() {
            // A result counts as valid only when it has no error message, whatever cardBin holds.
            return errorMessage == null;
        }
    }

    // Regroups digits in blocks of four as the user types: "62220212" becomes "6222 0212".
    public static class CardNumberFormatWatcher implements TextWatcher {
        public String beforeTxt = "";
        public String endTxt = "";

        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            beforeTxt = charSequence.toString();
        }

        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            endTxt = charSequence.toString();
        }

        @Override public void afterTextChanged(Editable editable) {
            // Replacing the text re-enters this watcher. The pass where the text is unchanged
            // returns here, ending the recursion.
            if (TextUtils.isEmpty(editable.toString()) || beforeTxt.equals(endTxt)) {
                return;
            }
            String str = editable.toString().replaceAll("\\W", ""); //去掉其他字符
            StringBuilder str2 = new StringBuilder();
            str2.setLength(0); //清空
            for (int i = 0; i < str.length(); i++) {
                // A space goes before every fourth character except the first.
                if (i % 4 == 0 && i != 0) {
                    str2.append(' ');
                }
                str2.append(str.charAt(i));
            }
            if (str2.length() > 0 && str2.charAt(str2.length() - 1) == ' ') {
                str2.setLength(str2.length() - 1);
            }
            editable.replace(0, editable.length(), str2.toString());
        }
    }
}
