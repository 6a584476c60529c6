/*
 * Runs a checkout screen that loads an order's payment details for a trade number and pay token,
 * taken from the launching URI or the saved state, and shows the amount, the channels and an
 * expiry countdown. Two RxJava chains built in onCreate drive the screen: submitSubject triggers
 * loading, and submit-view clicks trigger submission, an optional promotion confirm dialog, and
 * then handleSubmitResult, which hands off to a PayHelper flow or another screen. Outcomes arrive
 * through the returned observable, through onActivityResult, or through the paid-status check in
 * onStart, and every success path ends in finishWithSuccess. The countdown deadline is kept in
 * activity preferences so it survives stop and start. The timeout dialog needs both an expired
 * timer and a resumed activity.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarevel.android.pay.cashier.bridge.PayBridge;
import com.drarevel.android.pay.cashier.codelog.CashierCodeLog;
import com.drarevel.android.pay.cashier.codelog.LogContext;
import com.drarevel.android.pay.cashier.codelog.LogDescriptor;
import com.drarevel.android.pay.cashier.codelog.PayResultTracker;
import com.drarevel.android.pay.cashier.codelog.StatusReporter;
import com.drarevel.android.pay.cashier.exception.CashierException;
import com.drarevel.android.pay.cashier.exception.ErrorDialogHelper;
import com.drarevel.android.pay.cashier.exception.ServerException;
import com.drarevel.android.pay.cashier.model.PayChannel;
import com.drarevel.android.pay.cashier.model.PayInfoWrapper;
import com.drarevel.android.pay.cashier.model.SEPayInfo;
import com.drarevel.android.pay.cashier.model.SubmitPayResultWrapper;
import com.drarevel.android.pay.cashier.util.BridgeHelper;
import com.drarevel.android.pay.cashier.util.DialogUtils;
import com.drarevel.android.pay.cashier.util.LoadingDialog2;
import com.drarevel.android.pay.cashier.util.MoneyFormatter;
import com.drarevel.android.pay.cashier.view.CashierConfirmDialog;
import com.drarevel.android.pay.cashier.view.LoadingLayoutBase;
import com.drarevel.android.pay.cashier.view.PayChannelBlock;
import com.drarevel.android.pay.cashier.view.ViewClickObservable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class CashierActivity extends AppCompatActivity implements LogDescriptor {

    /**
     * Single-character buffers handed to the four countdown TextViews via setText(char[], 0, 1);
     * updateCountdownDisplay rewrites them in place and invalidates the views rather than setting
     * new text.
     */
    public final char[] minuteTensDigits = { '0' };

    public final char[] minuteUnitsDigits = { '0' };

    public final char[] secondTensDigits = { '0' };

    public final char[] secondUnitsDigits = { '0' };

    public TextView minuteTensView;

    public TextView minuteUnitsView;

    public TextView secondTensView;

    public TextView secondUnitsView;

    public TextView orderIdView;

    public TextView payMoneyView;

    public TextView amountView;

    public PayChannelBlock payChannelBlock;

    /**
     * Order data from the last successful load; null until then, and the submit chain drops clicks
     * while it is null.
     */
    public PayInfoWrapper.PayInfo payInfo;

    public View submitView;

    /**
     * Second half of the pair returned by fetchPayInfoWithSE; its SE type is used in logging, and
     * paymentType 7 dispatch requires it to be non-null.
     */
    public SEPayInfo sePayInfo;

    public CountDownTimer countDownTimer;

    /**
     * Holds both long-lived chains from onCreate and the paid-status checks from onStart; all are
     * unsubscribed together in onDestroy.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public String tradeNumber;

    public String payToken;

    public String callbackUrl;

    public LoadingDialog2 loadingDialog = new LoadingDialog2(this);

    /**
     * Pending payment keyed by pay token and trade number; handleSubmitResult stores the channel's
     * result observable in it so a recreated activity can subscribe to the same outcome.
     */
    public PayHelper.PendingPay payTask;

    public CashierService service;

    public LoadingLayoutBase loadingLayout;

    /**
     * Each emission, whose value is ignored, triggers a fresh pay-info load: once at the end of
     * onCreate and again from the error layout click.
     */
    public PublishSubject<String> submitSubject = PublishSubject.create();

    public PayResultTracker payLogger;

    public StatusReporter resultReporter = new StatusReporter();

    /**
     * resumed and timeExpired together gate showTimeoutDialog; either the timer ending or onResume
     * can be the last to become true, so both call it.
     */
    public boolean resumed = false;

    /**
     * Set when the loaded expiry is zero or negative, or when the timer finishes; a later load
     * with positive expiry sets it back to false.
     */
    public boolean timeExpired = false;

    public BridgeHelper analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new CashierService(this);
        payLogger = new PayResultTracker(CashierActivity.this.describe());
        analytics = new BridgeHelper(this);
        analytics.notifyNative("c_7ge1l5eo");
        CashierAnalyticsTracker.getInstance().setBridge(analytics.getBridge());

        Intent intent = getIntent();
        // On recreation the identifiers come from the saved bundle and the pending payment is
        // looked up again; if a channel result observable was stored, subscribing to it lets a
        // payment started by the previous instance still finish or fail this one.
        if (savedInstanceState != null) {
            tradeNumber = savedInstanceState.getString("trade_number");
            payToken = savedInstanceState.getString("pay_token");
            callbackUrl = savedInstanceState.getString("callback_url");
            payTask = PayHelper.PendingPay.getOrCreate(payToken, tradeNumber);
            Observable<PayHelper.PayResult<String>> subject = (Observable) payTask.getSubject();
            if (subject != null) {
                subject.subscribe(payResult -> finishWithSuccess(), this::handlePayFailure);
            }
        } else {
            // Fresh launch: the three values are query parameters of the launching URI; without a
            // URI the activity is finished.
            Uri data = intent.getData();
            if (data != null) {
                tradeNumber = data.getQueryParameter("trade_number");
                payToken = data.getQueryParameter("pay_token");
                callbackUrl = data.getQueryParameter("callback_url");
                payTask = PayHelper.PendingPay.getOrCreate(payToken, tradeNumber);
            } else {
                finish();
            }
        }

        setContentView(R.layout.cashier_activity_pay_confirm);

        minuteTensView = (TextView) findViewById(R.id.time_m1);
        minuteUnitsView = (TextView) findViewById(R.id.time_m2);
        secondTensView = (TextView) findViewById(R.id.time_s1);
        secondUnitsView = (TextView) findViewById(R.id.time_s2);

        // The views display these arrays, so the countdown reads 00:00 until
        // updateCountdownDisplay writes new digits.
        minuteTensView.setText(minuteTensDigits, 0, 1);
        minuteUnitsView.setText(minuteUnitsDigits, 0, 1);
        secondTensView.setText(secondTensDigits, 0, 1);
        secondUnitsView.setText(secondUnitsDigits, 0, 1);

        loadingLayout = (LoadingLayoutBase) findViewById(R.id.loading_layout);
        // State 0 is set before each load; showPayInfo later sets 1 and showLoadError sets 3.
        loadingLayout.setState(0);
        // Tapping the error layout resets the state and re-emits on submitSubject, which reruns
        // the load chain.
        loadingLayout.setOnErrorLayoutClickListener(layout -> {
            loadingLayout.setState(0);
            submitSubject.onNext(null);
        });

        orderIdView = (TextView) findViewById(R.id.order_id);
        payMoneyView = (TextView) findViewById(R.id.pay_money);
        amountView = (TextView) findViewById(R.id.amount);
        submitView = findViewById(R.id.submit);
        payChannelBlock = (PayChannelBlock) findViewById(R.id.pay_channels);

        // Load chain: each trigger fetches pay info and SE info on the io scheduler, then on the
        // main thread stores sePayInfo, unwraps the PayInfoWrapper and renders it. Errors go to
        // showLoadError, and retry() resubscribes to submitSubject, so the chain stays alive for
        // the next retry tap instead of terminating.
        subscriptions.add(submitSubject
                .observeOn(Schedulers.io())
                .flatMap(ignored -> service.fetchPayInfoWithSE(payToken, tradeNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Pair<PayInfoWrapper, SEPayInfo>, PayInfoWrapper>() {
                    @Override
                    public PayInfoWrapper call(Pair<PayInfoWrapper, SEPayInfo> payInfoWrapperSEPayInfoPair) {
                        sePayInfo = payInfoWrapperSEPayInfoPair.second;
                        return payInfoWrapperSEPayInfoPair.first;
                    }
                })
                .doOnNext(this::showPayInfo)
                .doOnError(this::showLoadError)
                .retry()
                .subscribe(Actions.empty(), Actions.empty()));

        // Submit chain: every click resets the tracker and shows the loading dialog, throttleFirst
        // then keeps at most one click per 400 ms window, and clicks before pay info is loaded are
        // dropped. The submission runs on io with the selected channel id and the loaded amount,
        // and the result passes through promptPromotion before handleSubmitResult.
        subscriptions.add(ViewClickObservable.clicks(submitView)
                .doOnNext(click -> {
                    payLogger.reset();
                    loadingDialog.showLoading(getString(R.string.cashier_submitting));
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .filter(click -> payInfo != null)
                .observeOn(Schedulers.io())
                .flatMap(click -> {
                    // Parameters for the click analytics event, reported before the submit request
                    // is made.
                    Map<String, Object> params = new HashMap<>();
                    params.put("tradenum", tradeNumber);
                    params.put("channel", payChannelBlock.getSelectedChannelName());
                    params.put("channelId", payChannelBlock.getSelectedChannelId());
                    params.put("pay_money", payInfo.payMoney);
                    if (analytics != null) {
                        analytics.callNative("c_7ge1l5eo", "b_movie_qxlc42d4_mc", params);
                    }
                    // If submitPayment fails, handleSubmitError hides the loading dialog and shows
                    // the error, and retry() resubscribes to the click stream so later taps still
                    // submit.
                    return service.submitPayment(payToken, tradeNumber, payInfo.payMoney,
                            payChannelBlock.getSelectedChannelId());
                })
                .observeOn(AndroidSchedulers.mainThread())
                // 推广确定弹窗
                .flatMap(this::promptPromotion)
                .doOnNext(this::handleSubmitResult)
                .doOnError(this::handleSubmitError)
                .retry()
                .subscribe(Actions.empty(), Actions.empty()));

        // trigger the first load of the pay info
        submitSubject.onNext(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops both chains and any pending paid-status check; clearing preferences
        // drops the saved deadline so a later instance starts from its own loaded expiry.
        subscriptions.unsubscribe();
        getPreferences(MODE_PRIVATE).edit().clear().apply();
        resultReporter.reportOpen();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed stops a timer that ends in the background from showing the dialog;
        // onResume shows it instead.
        resumed = false;
        payLogger.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Shows the timeout dialog if the timer ran out while the activity was not resumed.
        showTimeoutDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three identifiers are saved; pay info is reloaded by onCreate's first trigger.
        outState.putString("trade_number", tradeNumber);
        outState.putString("pay_token", payToken);
        outState.putString("callback_url", callbackUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the countdown from the absolute deadline written by saveStopTime, since onStop
        // cancelled the timer. Example: a deadline of 1,000,000 ms with elapsedRealtime 940,500 ms
        // leaves 59,500 ms, which becomes 59 seconds; a passed deadline gives 0, which marks the
        // order expired at once. A stored 0 means no load has saved a deadline yet.
        long stopTimeInFuture = getPreferences(MODE_PRIVATE)
                .getLong("stop_time_in_future", 0);
        if (stopTimeInFuture > 0) {
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            startCountDown(millisLeft > 0 ? (int) (millisLeft / 1000) : 0);
        }

        // Checks on each start whether the order is already paid and finishes with success on
        // true; failures are only logged.
        subscriptions.add(service.fetchPayDetailSuccess(payToken, tradeNumber)
                .subscribe(this::finishOnPaid, e -> CashierCodeLog.e(getClass(),
                        new LogContext(describe(), LogContext.errorTypeOf(e), "payDetail"), e)));
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelCountDown();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to finishing when the superclass does not handle up navigation; the event is
        // always reported as handled.
        if (!super.onSupportNavigateUp()) {
            finish();
        }
        return true;
    }

    @Override
    public String describe() {
        // The same category names every LogContext entry and the PayResultTracker built in
        // onCreate.
        return LogContext.CATEGORY_CASHIER;
    }

    public final void showTimeoutDialog() {
        // Needs both an expired order and a resumed activity; the finishing and destroyed checks
        // skip showing a dialog on a window that is going away, and isDestroyed exists only from
        // API 17.
        if (timeExpired && resumed) {
            if (isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed()) {
                    return;
                }
            }
            // The positive button color comes from the theme attribute, falling back to the color
            // resource when the theme does not set it.
            TypedArray array = obtainStyledAttributes(new int[]{
                    R.attr.cashier_attr_color_dialog_positive,
            });
            int positiveColor = array.getColor(0, getResources().getColor(R.color.cashier_color_dialog_positive));
            array.recycle();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.cashier_alert_title);
            builder.setMessage(R.string.cashier_timeout_prompt);
            builder.setPositiveButton(R.string.cashier_i_got_it, (dialogInterface, which) -> {
                if (analytics != null) {
                    analytics.callNative("c_7ge1l5eo", "b_movie_lrcuvewy_mc", null);
                }
                DialogUtils.dismissDialogInterface(dialogInterface);
            });
            // Any dismissal, including the positive button's, sets result -100 and finishes, so
            // the expired screen cannot stay open.
            builder.setOnDismissListener(dialogInterface -> {
                setResult(-100);
                finish();
            });
            AlertDialog dialog = builder.create();
            try {
                if (analytics != null) {
                    analytics.callNativeDefault("c_7ge1l5eo", "b_movie_lyfkn823_mv", null);
                }
                dialog.show();
                // The button exists only after show(), so the color is applied afterwards.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            } catch (WindowManager.BadTokenException e) {
                CashierCodeLog.e(CashierActivity.class,
                        new LogContext(LogContext.CATEGORY_CASHIER, LogContext.TYPE_CODE, "显示支付超时弹窗"), e, this);
            }
        }
    }

    public final void cancelCountDown() {
        // Nulling the timer lets startCountDown call this unconditionally and makes repeated calls
        // harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void finishWithSuccess() {
        // A non-empty callback URL is opened through PayBridge with request code 1 before the
        // result is set; the activity finishes either way.
        if (!TextUtils.isEmpty(callbackUrl)) {
            PayBridge.getInstance().openWebPageForResult(this, callbackUrl, 1);
        }
        setResult(RESULT_OK);
        payLogger.reset();
        finish();
    }

    public void handlePayFailure(Throwable e) {
        // Only CashierException failures send the analytics view event; every failure goes to
        // PayBridge with its message and to the tracker, and the activity stays open for another
        // attempt.
        if (e instanceof CashierException) {
            analytics.callNativeDefault("c_7ge1l5eo", "b_movie_1l5stszs_mv", null);
        }
        PayBridge.getInstance().notifyPayFailure(this, e.getMessage());
        payLogger.onError(e);
    }

    public final void saveStopTime(int seconds) {
        // Stored as an elapsedRealtime value, so the deadline is unaffected by wall-clock changes
        // and can be compared in onStart. Example: 900 seconds at elapsedRealtime 50,000 ms stores
        // 950,000.
        long stopTimeInFuture = SystemClock.elapsedRealtime() + seconds * 1000;
        getPreferences(MODE_PRIVATE).edit()
                .putLong("stop_time_in_future", stopTimeInFuture)
                .apply();
    }

    public final void startCountDown(int seconds) {
        // Any running timer is cancelled first, so only one ever updates the digits.
        cancelCountDown();
        // Zero or negative time expires at once: the digits show 00:00 and the dialog is attempted
        // without starting a timer.
        if (seconds <= 0) {
            timeExpired = true;
            updateCountdownDisplay(0);
            showTimeoutDialog();
        } else {
            // Ticks every second; onTick turns the remaining milliseconds into whole seconds, so
            // 125,400 ms shows 02:05.
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    updateCountdownDisplay((int) l / 1000);
                }

                @Override
                public void onFinish() {
                    timeExpired = true;
                    updateCountdownDisplay(0);
                    showTimeoutDialog();
                }
            };
            countDownTimer.start();
        }
    }

    public void updateCountdownDisplay(int seconds) {
        // Splits seconds into mm:ss digits. Example: 754 seconds gives minutes 12 (digits 1 and 2)
        // and seconds 34 (digits 3 and 4).
        minuteTensDigits[0] = (char) ('0' + seconds / 60 / 10);
        minuteUnitsDigits[0] = (char) ('0' + seconds / 60 % 10);
        secondTensDigits[0] = (char) ('0' + seconds % 60 / 10);
        secondUnitsDigits[0] = (char) ('0' + seconds % 60 % 10);
        // The digit arrays are changed in place, so the views are invalidated to redraw them.
        minuteTensView.invalidate();
        minuteUnitsView.invalidate();
        secondTensView.invalidate();
        secondUnitsView.invalidate();
    }

    public void showLoadError(Throwable e) {
        CashierCodeLog.e(CashierActivity.class, new LogContext(describe(),
                LogContext.errorTypeOf(e), "show"), e);
        // State 3 shows the error layout, whose click reloads; server errors also get a dialog,
        // and status code 10001 is reported for every load failure.
        loadingLayout.setState(3);
        if (e instanceof ServerException) {
            ErrorDialogHelper.showErrorDialog(this, e, true);
        }
        resultReporter.reportStatusCode(10001);
    }

    public void showPayInfo(PayInfoWrapper result) {
        loadingLayout.setState(1);
        payInfo = result.data;
        // The countdown and the saved deadline are both derived from expireSecs on each load, so a
        // reload replaces any earlier deadline.
        timeExpired = payInfo.expireSecs <= 0;
        saveStopTime(payInfo.expireSecs);
        startCountDown(payInfo.expireSecs);

        orderIdView.setText(payInfo.payDesc);
        payMoneyView.setText(MoneyFormatter.formatCents(payInfo.payMoney));
        // The amount view copies the formatted text instead of formatting it again.
        amountView.setText(payMoneyView.getText());
        payChannelBlock.setData(payInfo);

        List<PayChannel> payChannels = payInfo.channels;
        // Status code 10000 is reported when at least one channel is available, and 10002 when the
        // list is null or empty.
        if (payChannels != null && payChannels.size() > 0) {
            resultReporter.reportStatusCode(10000);
        } else {
            resultReporter.reportStatusCode(10002);
        }
    }

    public void handleSubmitError(Throwable e) {
        loadingDialog.hideLoading();
        ErrorDialogHelper.showErrorDialog(this, e, false);
        // The channel label combines the selected channel id with the SE type when SE info was
        // loaded, and it names the log entry.
        String channelName = LogContext.channelLabel(payChannelBlock.getSelectedChannelId(),
                sePayInfo != null ? sePayInfo.getSeType() : null);
        CashierCodeLog.e(CashierActivity.class,
                new LogContext(describe(), LogContext.errorTypeOf(e), "submitPay-" + channelName), e);
    }

    public void handleSubmitResult(final SubmitPayResultWrapper result) {
        final SubmitPayResultWrapper.SubmitPayResult submitResult = result.data;
        loadingDialog.hideLoading();
        // The tracker keeps the payment type and trade number, so a later report from
        // onActivityResult includes them.
        CashierAnalyticsTracker.getInstance().setChannel(submitResult.paymentType);
        CashierAnalyticsTracker.getInstance().setTradeNumber(tradeNumber);

        // paymentType 3, or any result needing a bank card check, opens a card screen in this
        // app's own package with request code 100, and onActivityResult treats an OK result from
        // it as success. The pay tracker is not fed in this case.
        if (submitResult.paymentType == 3 ||
                submitResult.needCheckBankCard) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.format("exampleapp://movie.example/cashier/cardbin?trade_number=%s&pay_token=%s", tradeNumber, payToken)));
            intent.setPackage(getPackageName());
            startActivityForResult(intent, 100);
            return;
        }

        String seType = sePayInfo != null ? sePayInfo.getSeType() : null;
        payLogger.onSubmitResult(result, seType);
        Observable<PayHelper.PayResult<String>> observable = null;
        // Each branch needs its type's payload to be present, and paymentType 7 also needs
        // sePayInfo; anything else falls to the failure branch. Types 9 and 13 pass request codes
        // 101 and 102, which onActivityResult routes back to PayHelper.
        if (submitResult.paymentType == 29 &&
                submitResult.unionUnifyPay != null) {
            // 银联统一付
            observable = PayHelper.getInstance().unionPay(CashierActivity.this,
                    submitResult.unionUnifyPay.tn);
        } else if (submitResult.paymentType == 1) {
            // 微信
            observable = PayHelper.getInstance().wechatPay(CashierActivity.this,
                    submitResult.wechat.toPayReq());
        } else if (submitResult.paymentType == 4 &&
                submitResult.icbcB2Cpay != null) {
            // 工行支付
            observable = PayHelper.getInstance()
                    .icbcPay(CashierActivity.this, submitResult.icbcB2Cpay);
        } else if (submitResult.paymentType == 5 &&
                submitResult.icbcB2Cpay != null) {
            // 工行客户端支付宝支付
            observable = PayHelper.getInstance()
                    .icbcAlipay(CashierActivity.this, submitResult.icbcB2Cpay);
        } else if (submitResult.paymentType == 6 &&
                submitResult.unionFastPay != null) {
            // 银联快捷支付
            observable = PayHelper.getInstance().unionPay(CashierActivity.this,
                    submitResult.unionFastPay.tn);
        } else if (submitResult.paymentType == 7 &&
                submitResult.unionAndroidPay != null && sePayInfo != null) {
            // 云闪付支付
            observable = PayHelper.getInstance().unionSEPay(CashierActivity.this,
                    submitResult.unionAndroidPay.tn, sePayInfo.getSeType());
        } else if (submitResult.paymentType == 9 &&
                submitResult.abcPay != null) {
            // 农行
            observable = PayHelper.getInstance().bankABCPay(CashierActivity.this,
                    submitResult.abcPay, 101);
        } else if (submitResult.paymentType == 13 &&
                submitResult.ccbPay != null) {
            // 建行
            observable = PayHelper.getInstance().ccbPay(CashierActivity.this,
                    submitResult.ccbPay, tradeNumber, 102);
        } else {
            // No observable is created here, so nothing is stored in payTask.
            handlePayFailure(new RuntimeException(getString(R.string.cashier_pay_result_failed_txt)));
        }

        if (observable != null) {
            // Storing the observable in the pending pay lets a recreated activity resubscribe to
            // it in onCreate.
            payTask.setSubject(observable);
            observable.subscribe(payResult -> finishWithSuccess(), this::handlePayFailure);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 100, 101 and 102 match the card screen and the two channel launches in
        // handleSubmitResult; only OK results are handled for them.
        if (100 == requestCode && resultCode == RESULT_OK) {
            // 银行卡支付完成。
            finishWithSuccess();
        } else if (101 == requestCode && resultCode == RESULT_OK) {
            // 农行支付完成。
            PayHelper.getInstance().onABCBankResp(CashierActivity.this, data);
        } else if (102 == requestCode && resultCode == RESULT_OK) {
            // 建行支付完成。
            PayHelper.getInstance().onCCBResp(CashierActivity.this, data);
        } else if (data != null) {
            // Other results are read from the pay_result extra and compared case-insensitively:
            // success finishes, while cancel and anything else are failures. The tracker records
            // 0, 2 or 1 with the raw value before reporting, and a missing extra or null data is
            // ignored.
            String resultName = data.getStringExtra("pay_result");
            if (resultName != null) {
                if (resultName.equalsIgnoreCase("success")) {
                    finishWithSuccess();
                    CashierAnalyticsTracker.getInstance().setResult(0);
                } else if (resultName.equalsIgnoreCase("cancel")) {
                    handlePayFailure(new RuntimeException("用户取消了支付"));
                    CashierAnalyticsTracker.getInstance().setResult(2);
                } else {
                    handlePayFailure(new RuntimeException("支付失败！"));
                    CashierAnalyticsTracker.getInstance().setResult(1);
                    // Unrecognized values are also logged as a pay failure under
                    // LogContext.CHANNEL_CLOUD_QUICKPAY with the raw value.
                    logEvent(LogContext.CHANNEL_CLOUD_QUICKPAY, "pay_result=" + resultName);
                }
                CashierAnalyticsTracker.getInstance().setThirdCode(resultName);
                CashierAnalyticsTracker.getInstance().report();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decides whether a submit result reaches handleSubmitResult. Display type 0 passes it through
     * at once; otherwise a present promotion opens a confirm dialog whose submit emits the result
     * and whose cancel completes without one, and any other case, including a null result or data,
     * emits nothing. An empty or completed inner observable leaves the submit chain alive for the
     * next click.
     */
    public final Observable<SubmitPayResultWrapper> promptPromotion(final SubmitPayResultWrapper result) {
        Observable<SubmitPayResultWrapper> observable;
        if (result != null && result.data != null) {
            if (result.data.cashierDisplayType == 0) {
                observable = Observable.just(result);
            } else if (result.data.promotionInfo != null) {
                final PublishSubject<SubmitPayResultWrapper> subject = PublishSubject.create();
                // When the activity is finishing, no dialog is shown and the returned subject
                // never emits.
                if (!isFinishing()) {
                    loadingDialog.hideLoading();
                    CashierConfirmDialog.Builder builder = new CashierConfirmDialog.Builder(this);
                    builder.setPromotion(result.data.promotionInfo);
                    builder.setSubmitListener(view -> subject.onNext(result));
                    builder.setCancelListener(dialogInterface -> subject.onCompleted());
                    builder.show();
                }
                observable = subject;
            } else {
                observable = Observable.empty();
            }

        } else {
            observable = Observable.empty();
        }

        return observable;
    }

    /**
     * Only a true paid status finishes; false leaves the screen open.
     */
    private void finishOnPaid(Boolean success) {
        if (success) {
            finishWithSuccess();
        }
    }

    /**
     * Logs a pay-failure entry for the given channel, with the extra text as its message.
     */
    public final void logEvent(String channel, String extra) {
        CashierCodeLog.e(CashierActivity.class,
                new LogContext(describe(), LogContext.CATEGORY_PAY_FAILED, channel),
                extra);
    }

}
