/*
 * Lets a signed-in user buy one of the vip cards passed in as a JSON string by choosing a payment
 * channel and handing off to the matching payment SDK or web page. onCreate parses the "orderInfo"
 * extra into VipCardInfo objects, builds one selectable VipCardItem row per card, shows the
 * selected price and fetches the available pay types from the server. Tapping the confirm button
 * runs startPayment, which serializes the chosen card and dispatches on the numeric pay type to
 * one request method; each posts to the same "/v1/vipcards/pay" endpoint, records orderId from the
 * reply and launches the channel. Success arrives through PaymentLauncher callbacks,
 * onActivityResult or broadcasts, and every path ends in onPaySuccess, which opens
 * YPOpenVipResultActivity with the stored orderId and selectedCard.
 */
package com.zalnovan.pay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.pay.PayHelper;
import com.calrevex.user.CheckAccountActivity;
import com.icbc.paysdk.ICBCAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.unionpay.UPPayAssistEx;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.pay.model.PayType;
import com.zalnovan.pay.model.YPIcbcPayParam;
import com.zalnovan.pay.model.vipcard.VipCardInfo;
import com.zalnovan.pay.model.vipcard.VipCardQQ;
import com.zalnovan.pay.network.YPOpenCardAliResponse;
import com.zalnovan.pay.network.YPOpenCardIcbcResponse;
import com.zalnovan.pay.network.YPOpenCardQQResponse;
import com.zalnovan.pay.network.YPOpenCardUnionResponse;
import com.zalnovan.pay.network.YPOpenCardWapResponse;
import com.zalnovan.pay.network.YPOpenCardWxResponse;
import com.zalnovan.pay.network.YPPayTypeResponse;
import com.zalnovan.pay.view.PayTypeListView;
import com.zalnovan.pay.wx.YPWXPayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import unnamed.ParamFactory;
import unnamed.LoginHelper;
import unnamed.AppConstants;
import unnamed.ConfirmDialogHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DialogHelper;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.JsonUtils;
import unnamed.IcbcPayHelper;
import unnamed.IcbcConfig;
import unnamed.IcbcRequest;
import unnamed.QQPayUtils;
import unnamed.ApiConfig;
import com.zalnovan.net.RequestManager;
import unnamed.PaymentLauncher;
import unnamed.PayTypeOption;
import unnamed.VipCardItem;
import unnamed.VipCardAdapter;

/**
 * Listens for the adapter's selection changes, the PaymentLauncher result callbacks and its own
 * button clicks. It keeps per-purchase state (orderId, selectedCard) in fields that the
 * asynchronous callbacks read later.
 */
@NBSInstrumented
public class YPOpenVipCardActivity extends BaseActivity implements View.OnClickListener, PaymentLauncher.PayResultListener, VipCardAdapter.SelectionListener {

    /**
     * Log tag, used only by the ICBC error callback.
     */
    private static final String TAG = YPOpenVipCardActivity.class.getSimpleName();

    private LinearLayout cardListLayout;
    private TextView needPayText;

    /**
     * Owns the card rows inside cardListLayout and tracks which one is selected; it is read at
     * confirm time and when setting the initial price.
     */
    private VipCardAdapter cardAdapter;
    private TextView confirmButton;

    /**
     * Cards parsed from orderInfo in hasValidCards; it is non-empty whenever the views are built,
     * since onCreate finishes otherwise.
     */
    private List<VipCardInfo> vipCards;

    private String orderInfo;

    private PayTypeListView payTypeListView;
    private VipCardItem selectedItem;
    private List<VipCardItem> cardItems;
    /**
     * Starts as YPPayTypeResponse.defaultTypes() and is replaced by the server list when
     * loadPayTypes gets a reply.
     */
    private List<PayType> payTypes;

    /**
     * Created lazily by showLoading and reused across requests.
     */
    private ProgressDialog progressDialog;

    /**
     * Set from each payment reply before its channel is launched and read by onPaySuccess, so the
     * result screen gets whichever order the most recent reply produced.
     */
    private String orderId;
    /**
     * Copied from the selected item when confirm is tapped, then passed to the result screen.
     */
    private VipCardInfo selectedCard;
    /**
     * Null until registerReceivers runs; onDestroy checks it because onCreate can finish before
     * registering.
     */
    private BroadcastReceiver payResultReceiver;

    /**
     * 调用此方法启动会员卡支付
     *
     * @param orderInfo 卡信息json字符串
     */
    public static void start(Activity activity, String orderInfo, int reqCode) {
        // Fails fast: a null or empty orderInfo throws IllegalArgumentException instead of opening
        // a screen that would close itself at once.
        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("param vipCardJson must not be null");
        }

        Intent intent = new Intent(activity, YPOpenVipCardActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        // Started for result so the codes this activity sets in onActivityResult (1001 to 1003)
        // reach the caller under reqCode.
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing here, before initViews and registerReceivers, leaves payResultReceiver null,
        // which onDestroy tolerates.
        if (!hasValidCards()) {
            finish();
            return;
        }

        // Assigned before initViews so payTypes is non-null while the loadPayTypes request is
        // still pending.
        payTypes = YPPayTypeResponse.defaultTypes();

        initViews();

        registerReceivers();
    }

    @Override
    public int getContentView() {
        return R.layout.yp_pay_vipcard_payment;
    }

    @Override
    public void onDestroy() {
        // Dismisses any progress dialog still showing from an unfinished request before the
        // activity goes away.
        hideLoading();
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; the cards were parsed once in
        // onCreate and are not rebuilt here.
        setIntent(intent);
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RELOAD_CARDS");
        intentFilter.addAction("CAMCLE_DISCOUNT");
        intentFilter.addAction("QQ_RESPONSE");
        intentFilter.addAction("account_info_refresh");
        intentFilter.addAction(CheckAccountActivity.ACTION_CHECK_ACCOUNT);
        intentFilter.addAction("ICBC_PAY_SUCCESS_GEWA");

        payResultReceiver = new PayResultReceiver();

        // API 33 added the RECEIVER_NOT_EXPORTED flag for runtime receivers; below it, the
        // receiver is limited instead by requiring senders to hold a permission named after this
        // package.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Reads the "orderInfo" extra into the field and parses it with VipCardInfo.create. It returns
     * true only when that yields at least one card; a missing intent, missing extra, empty string,
     * or a parse giving null or an empty list all return false.
     */
    private boolean hasValidCards() {
        boolean hasValid = false;

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("orderInfo")) {
                orderInfo = intent.getStringExtra("orderInfo");
            }

            if (!TextUtils.isEmpty(orderInfo)) {
                vipCards = VipCardInfo.create(orderInfo);
            }

            if (vipCards != null && !vipCards.isEmpty()) {
                hasValid = true;
            }
        }

        return hasValid;
    }

    private void initViews() {
        setTitle(getString(R.string.yp_vipcard_pay_title));

        needPayText = (TextView) findViewById(R.id.tv_need_pay);
        cardListLayout = (LinearLayout) findViewById(R.id.vipcard_list);
        payTypeListView = (PayTypeListView) findViewById(R.id.ly_play_type_container);

        confirmButton = (TextView) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        // Guards the list building below against a null or empty vipCards.
        if (vipCards == null || vipCards.size() == 0) {
            finish();
            return;
        }

        cardItems = new ArrayList<VipCardItem>();
        // One card and many cards both end up as one VipCardItem per card; the two helpers differ
        // only in taking a single card or a list.
        if (vipCards.size() == 1) {
            addCardItem(vipCards.get(0), cardItems);
        } else {
            addCardItems(vipCards, cardItems);
        }

        cardAdapter = new VipCardAdapter(this, cardListLayout, cardItems);
        cardAdapter.setOnSelectionListener(this);
        // The adapter decides the initial selection; the price labels are set only when it reports
        // a selected item with card info, otherwise both keep their layout text.
        if (cardAdapter.getSelectedItem() != null && cardAdapter.getSelectedItem().getVipCardInfo() != null) {
            // getPrice is divided by 100, rounded half-up to two decimals, then turned into a
            // float; for example 3550 becomes 35.50 and prints as "35.5", while 1999 prints as
            // "19.99".
            float price = new BigDecimal(cardAdapter.getSelectedItem().getVipCardInfo().getPrice()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            confirmButton.setText(getString(R.string.yp_order_confirm_price_pay_txt, price+""));
            needPayText.setText("¥" + price);
        }

        // Pay types are fetched after the views exist because the reply writes straight into
        // payTypeListView.
        loadPayTypes();
    }

    /**
     * Called by the adapter when the user picks another card; it recomputes the same two-decimal
     * price as initViews so the button and the "¥" label follow the selection.
     */
    @Override
    public void onItemSelected(VipCardItem item) {
        if (item != null && item.getVipCardInfo() != null) {
            float price = new BigDecimal((float) item.getVipCardInfo().getPrice()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            confirmButton.setText(getString(R.string.yp_order_confirm_price_pay_txt, price+""));
            needPayText.setText("¥" + price);
        }
    }

    private void addCardItem(VipCardInfo card, List<VipCardItem> list) {
        VipCardItem item = new VipCardItem(this, card);

        list.add(item);
    }

    private void addCardItems(List<VipCardInfo> cards, List<VipCardItem> list) {
        for (VipCardInfo card : cards) {
            VipCardItem item = new VipCardItem(this, card);
            list.add(item);
        }
    }

    /**
     * The checks run in order, and each hides the loading dialog before returning. The card must
     * serialize to non-empty JSON, and a type of 16 needs isWxPaySupported to be true. The current
     * user needs a mobile number (otherwise login starts with request code 3), and
     * AppConstants.cityId must be set. The type then picks a request method: 1, 2, 79, 93, 7 and
     * 116 each have their own, and every other value goes to requestWapPay.
     */
    private void startPayment(int type, VipCardInfo card, PayTypeOption payTypeItem) {
        if (-1 == type || card == null) {
            return;
        }

        showLoading();

        // Only the chosen card is sent, serialized as a one-element list rather than the whole
        // orderInfo string.
        List<VipCardInfo> temp = new ArrayList<VipCardInfo>();
        temp.add(card);

        String cardInfo = null;
        try {
            JsonUtils jsonUtils = new JsonUtils();
            cardInfo = jsonUtils.toJson(temp);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (TextUtils.isEmpty(cardInfo)) {
            hideLoading();
            return;
        }

        if (type == 16 && !YPWXPayUtils.getInstance(this).isWxPaySupported()) {
            hideLoading();
            Toast.makeText(this, R.string.yp_wxpay_not_support, Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing mobile number sends the user to login instead of paying; the dialog is hidden
        // first so it does not stay over the login screen.
        String phone = LoginUtils.getCurrentUser(this).mobile;
        if (TextUtils.isEmpty(phone)) {
            hideLoading();
            LoginHelper.startLogin(this, 3);
            return;
        }

        String cityId = AppConstants.cityId;
        if (TextUtils.isEmpty(cityId)) {
            showToast(R.string.yp_no_city);
            hideLoading();
            return;
        }

        if (type == 1) {
            requestWxPay(cityId, phone, cardInfo, type);
        } else if (type == 2) {
            requestAliPay(cityId, phone, cardInfo, type);
        } else if (type == 79) {
            requestIcbcPay(cityId, phone, cardInfo, payTypeItem);
        } else if (type == 93) {
            requestUnionPay(cityId, phone, cardInfo, payTypeItem);
        } else if (type == 7) {
            requestQqPay(cityId, phone, cardInfo, payTypeItem);
        } else if(type == 116){
            requestBestPay(cityId, phone, cardInfo, payTypeItem);
        }else {
            requestWapPay(cityId, phone, cardInfo, payTypeItem);
        }
    }

    /**
     * Posts the card with the caller's numeric type and no merchant or bank code. On a good reply
     * it stores orderId and hands the whole response to YPWXPayUtils, whose Runnable reports
     * success through onPaySucceed; a null, unsuccessful or data-less reply shows the "request
     * failed" toast.
     */
    private void requestWxPay(String cityId, String phone, String cardInfo, int payType) {
        YPParam params = new YPParam();
        params.setUrl(StringUtils2.concat(ApiConfig.baseUrl, "/v1/vipcards/pay"));
        params.setSignType(1);
        params.setHttpType(0);
        params.addParams("cityId", cityId);
        params.addParams("phone", phone);
        params.addParams("memberCardInfo", cardInfo);
        params.addParams("type", "" + payType);

        YPRequest<YPOpenCardWxResponse> request = new YPRequest<YPOpenCardWxResponse>(YPOpenCardWxResponse.class, params, new ResponseCallbacks.Listener<YPOpenCardWxResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(final YPOpenCardWxResponse response) {
                hideLoading();

                if (response == null || !response.isSuccess() || response.data == null) {
                    showRequestError();
                    return;
                }

                orderId = response.data.getOrderId();
                YPWXPayUtils.getInstance(YPOpenVipCardActivity.this).pay(response, new Runnable() {
                    @Override
                    public void run() {
                        onPaySucceed((String) null);
                    }
                });
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                hideLoading();
            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * Uses the same parameters as requestWxPay, and the reply must also carry a non-empty
     * getAlipay() string. PaymentLauncher.startAliPay runs that string with this activity as its
     * PayResultListener.
     */
    private void requestAliPay(String cityId, String phone, String cardInfo, int payType) {
        YPParam params = new YPParam();
        params.setUrl(StringUtils2.concat(ApiConfig.baseUrl, "/v1/vipcards/pay"));
        params.setSignType(1);
        params.setHttpType(0);
        params.addParams("cityId", cityId);
        params.addParams("phone", phone);
        params.addParams("memberCardInfo", cardInfo);
        params.addParams("type", "" + payType);

        YPRequest<YPOpenCardAliResponse> request = new YPRequest<YPOpenCardAliResponse>(YPOpenCardAliResponse.class, params, new ResponseCallbacks.Listener<YPOpenCardAliResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPOpenCardAliResponse response) {
                hideLoading();

                if (response == null || !response.isSuccess() || response.data == null || TextUtils.isEmpty(response.data.getAlipay())) {
                    showRequestError();
                    return;
                }

                orderId = response.data.getOrderId();
                PaymentLauncher.startAliPay(response.data.getAlipay(), YPOpenVipCardActivity.this);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                hideLoading();
            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * The reply's icbcParam is Base64 text holding UTF-8 JSON whose "submitParams" field is itself
     * JSON for YPIcbcPayParam. All five fields (interfaceName, interfaceVersion, tranData,
     * merSignMsg, merCert) must be non-empty, otherwise a "payment error" dialog is shown, and any
     * decoding or parsing exception ends the same way. PayResultReceiver treats an
     * ICBC_PAY_SUCCESS_GEWA broadcast as success.
     */
    private void requestIcbcPay(String cityId, String phone, String cardInfo, PayTypeOption payTypeItem) {
        YPParam params = buildPayParams(cityId, phone, cardInfo, payTypeItem);

        YPRequest<YPOpenCardIcbcResponse> request = new YPRequest<YPOpenCardIcbcResponse>(YPOpenCardIcbcResponse.class, params, new ResponseCallbacks.Listener<YPOpenCardIcbcResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPOpenCardIcbcResponse response) {
                hideLoading();

                if (response == null || !response.isSuccess() || response.data == null) {
                    showRequestError();
                    return;
                }

                try {
                    byte[] icbcInfo = Base64.decode(response.data.getIcbcParam(), Base64.DEFAULT);
                    String payDataStr = new String(icbcInfo, "UTF-8");
                    JsonUtils jsonUtils = new JsonUtils();
                    String icbcParam = NBSJSONObjectInstrumentation.init(payDataStr).optString("submitParams");

                    if (TextUtils.isEmpty(icbcParam)) {
                        DialogHelper.showMessage(YPOpenVipCardActivity.this, "支付异常!");
                        return;
                    }

                    // orderId is recorded before the ICBC parameters are checked, so it is set
                    // even when the dialog below stops the payment.
                    orderId = response.data.orderId;
                    YPIcbcPayParam param = jsonUtils.fromJson(icbcParam, YPIcbcPayParam.class);
                    if (param == null || TextUtils.isEmpty(param.interfaceName) || TextUtils.isEmpty(param.interfaceVersion) || TextUtils.isEmpty(param.tranData) || TextUtils.isEmpty(param.merSignMsg) || TextUtils.isEmpty(param.merCert)) {
                        DialogHelper.showMessage(YPOpenVipCardActivity.this, "支付异常!");
                        return;
                    }

                    IcbcPayHelper icbcPayHelper = new IcbcPayHelper();
                    ICBCAPI api = icbcPayHelper.createApi(YPOpenVipCardActivity.this);
                    // The static IcbcConfig endpoints are assigned on every attempt, just before
                    // the request object is built.
                    IcbcConfig.b2cUrl = "https://b2c.icbc.com.cn";
                    IcbcConfig.wapUrl = "https://mywap2.icbc.com.cn";

                    IcbcRequest icbcRequest = new IcbcRequest();
                    icbcRequest.setInterfaceName(param.interfaceName);
                    icbcRequest.setInterfaceVersion(param.interfaceVersion);
                    icbcRequest.setTranData(param.tranData);
                    icbcRequest.setMerSignMsg(param.merSignMsg);
                    icbcRequest.setMerCert(param.merCert);
                    api.a(YPOpenVipCardActivity.this, icbcRequest);

                    icbcPayHelper.onRequestSent(YPOpenVipCardActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogHelper.showMessage(YPOpenVipCardActivity.this, "支付异常!");
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                Log.d(TAG, "----onErrorResponse");
            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * wap支付
     */
    private void requestWapPay(String cityId, String phone, String cardInfo, PayTypeOption payTypeItem) {
        // The reply must also pass response.data.isValid(). easy_payment_link then opens in
        // YPPayH5Activity under request code 1011, and onActivityResult reads that screen's
        // ":status" extra.
        YPParam params = buildPayParams(cityId, phone, cardInfo, payTypeItem);

        YPRequest<YPOpenCardWapResponse> request = new YPRequest<YPOpenCardWapResponse>(YPOpenCardWapResponse.class, params, new ResponseCallbacks.Listener<YPOpenCardWapResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPOpenCardWapResponse response) {
                hideLoading();

                if (response == null || !response.isSuccess() || response.data == null || !response.data.isValid()) {
                    showRequestError();
                    return;
                }

                orderId = response.data.orderId;
                YPPayH5Activity.launchTitled(YPOpenVipCardActivity.this, response.data.easy_payment_link, "支付", 1011);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * 银联支付
     */
    private void requestUnionPay(String cityId, String phone, String cardInfo, final PayTypeOption payTypeItem) {
        // getUnionPayValue is guarded on its own: if it throws, tn stays null and is still passed
        // on. A merchant code of "samsung", compared ignoring case, goes to
        // UPPayAssistEx.startSamsungPay with YPPayH5Activity.class; every other code uses
        // UPPayAssistEx.startPay.
        YPParam params = buildPayParams(cityId, phone, cardInfo, payTypeItem);

        YPRequest<YPOpenCardUnionResponse> request = new YPRequest<YPOpenCardUnionResponse>(YPOpenCardUnionResponse.class, params, new ResponseCallbacks.Listener<YPOpenCardUnionResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPOpenCardUnionResponse response) {
                hideLoading();

                if (response == null || !response.isSuccess() || response.data == null) {
                    showRequestError();
                    return;
                }

                orderId = response.data.orderId;

                String tn = null;
                try {
                    tn = response.data.getUnionPayValue();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if ("samsung".equalsIgnoreCase(payTypeItem.getPayType().getMerchantCode())) {
                    UPPayAssistEx.startSamsungPay(YPOpenVipCardActivity.this, YPPayH5Activity.class, null, null, tn, "00");
                } else {
                    UPPayAssistEx.startPay(YPOpenVipCardActivity.this, null, null, tn, "00");
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * qq钱包支付
     */
    private void requestQqPay(String cityId, String phone, String cardInfo, PayTypeOption payTypeItem) {
        // Stores orderId and passes the reply's tokenId, bargainorId, appId and sig to startQqPay;
        // PayResultReceiver maps QQ_RESPONSE broadcasts to the outcome.
        YPParam params = buildPayParams(cityId, phone, cardInfo, payTypeItem);

        YPRequest<YPOpenCardQQResponse> request = new YPRequest<YPOpenCardQQResponse>(YPOpenCardQQResponse.class, params, new ResponseCallbacks.Listener<YPOpenCardQQResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPOpenCardQQResponse response) {
                hideLoading();

                if (response == null || !response.isSuccess() || response.data == null) {
                    showRequestError();
                    return;
                }

                orderId = response.data.orderId;
                startQqPay(response.data);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * 翼支付
     */
    private void requestBestPay(String cityId, String phone, String cardInfo, PayTypeOption payTypeItem) {
        // Reuses YPOpenCardUnionResponse as the reply type and also requires a non-empty payParams
        // before PayHelper.startBestPay receives the data.
        YPParam params = buildPayParams(cityId, phone, cardInfo, payTypeItem);

        YPRequest<YPOpenCardUnionResponse> request = new YPRequest<YPOpenCardUnionResponse>(YPOpenCardUnionResponse.class, params, new ResponseCallbacks.Listener<YPOpenCardUnionResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPOpenCardUnionResponse response) {
                hideLoading();

                if (response == null || !response.isSuccess() || response.data == null || response.data.payParams == null || response.data.payParams.isEmpty()) {
                    showRequestError();
                    return;
                }

                orderId = response.data.orderId;
                PayHelper.startBestPay(YPOpenVipCardActivity.this, response.data);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * 构建购卡接口的参数
     *
     * @param cityId      城市id
     * @param phone       手机号
     * @param cardInfo    卡信息json字符串
     */
    private YPParam buildPayParams(String cityId, String phone, String cardInfo, PayTypeOption payTypeItem) {
        // Shared by every channel except the two that pass the type directly. The type,
        // merchantCode and bankCode come from the selected PayTypeOption, and reqSource is fixed
        // to "APP". getPayType() is dereferenced without a check; onClick has already ensured it
        // is non-null.
        YPParam params = new YPParam();
        params.setUrl(StringUtils2.concat(ApiConfig.baseUrl, "/v1/vipcards/pay"));
        params.setSignType(1);
        params.setHttpType(0);
        params.addParams("cityId", cityId);
        params.addParams("phone", phone);
        params.addParams("memberCardInfo", cardInfo);
        params.addParams("type", "" + payTypeItem.getPayType().getPayType());
        params.addParams("reqSource", "APP");
        params.addParams("merchantCode", payTypeItem.getPayType().getMerchantCode());
        params.addParams("bankCode", payTypeItem.getPayType().getBankCode());

        return params;
    }

    private void showRequestError() {
        showToast("请求失败");
    }

    /**
     * Refuses when QQ is not installed, and also when its version starts with "4.2" on an SDK
     * below 12; otherwise it starts the QQ wallet payment and shows a "launching" toast. A null
     * version skips the version check.
     */
    private void startQqPay(VipCardQQ qqPayInfo) {
        if (QQPayUtils.isQQInstalled(getApplicationContext())) {
            String qqVersion = QQPayUtils.getQQVersion(getApplicationContext());
            if (qqVersion != null && qqVersion.startsWith("4.2") && android.os.Build.VERSION.SDK_INT < 12) {
                ToastUtils.show(YPOpenVipCardActivity.this, "暂时不支持，请升级至更高版本");
            } else {
                QQPayUtils.startPay(YPOpenVipCardActivity.this, qqPayInfo.tokenId, qqPayInfo.bargainorId, qqPayInfo.appId, qqPayInfo.sig);
                ToastUtils.show(YPOpenVipCardActivity.this, "正在启动QQ钱包支付...");
            }
        } else {
            ToastUtils.show(YPOpenVipCardActivity.this, "请先安装QQ才能使用");
        }
    }

    /**
     * Reuses one dialog and calls show only when it is not already visible, so repeated calls do
     * not stack dialogs.
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.yp_loading_data));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Logs an analytics event and opens the result screen with request code 100; onActivityResult
     * forwards that screen's result codes to this activity's caller.
     */
    private void onPaySuccess() {
        doUmengCustomEvent("enterPayVip", "");
        YPOpenVipResultActivity.start(this, orderId, selectedCard, 100);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();

        // The analytics event fires on every tap, even when the selection or pay type is
        // incomplete and no payment starts. The NBS exit call runs before the early return so each
        // enter call is matched.
        if (id == R.id.btn_ok) {

            selectedItem = cardAdapter.getSelectedItem();
            PayTypeOption payTypeItem = payTypeListView.getCurrentPayTypeItem();
            // A pay type of -1 counts as none chosen, and startPayment repeats that check.
            if (selectedItem != null &&
                    selectedItem.getVipCardInfo() != null &&
                    payTypeItem != null &&
                    payTypeItem.getPayType() != null &&
                    -1 != payTypeItem.getPayType().getPayType()) {

                // selectedCard is stored here, before any request is sent, because onPaySuccess
                // reads it once the asynchronous payment completes.
                selectedCard = selectedItem.getVipCardInfo();
                startPayment(payTypeItem.getPayType().getPayType(), selectedItem.getVipCardInfo(), payTypeItem);
            }
            doUmengCustomEvent("openVipCard", "");

            NBSEventTraceEngine.onClickEventExit();
            return;
        } else if (id == R.id.title_btn_left) {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The PaymentLauncher listener, the WeChat Runnable and the receiver's success paths all end
     * here; productInfo is ignored.
     */
    @Override
    public void onPaySucceed(String productInfo) {
        onPaySuccess();
    }

    @Override
    public void onPayFailed(String message) {

    }

    @Override
    public void onPayCanceled(String message) {

    }

    /**
     * Three request codes are handled. For 100 (the result screen), 1001, 1002 and 1003 are copied
     * to this activity's own result and it finishes, while 1000 keeps it open. For 1011 (the H5
     * page), ":status" 1000 is success and 1003 shows an error toast; a missing status defaults to
     * 1005 and does nothing. For 1000, a "pay_result" extra of success, fail or cancel decides the
     * outcome; without it, RESULT_OK is success and any other code shows the "result" extra in a
     * dialog. Other codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100) {
            if (resultCode == 1000) {
            } else if (resultCode == 1001) {
                setResult(1001);
                finish();
            } else if (resultCode == 1002) {
                setResult(1002);
                finish();
            } else if (resultCode == 1003) {
                setResult(1003);
                finish();
            }
        } else if (requestCode == 1011) {
            if (null != intent) {
                int status = intent.getIntExtra(":status", 1005);
                if (status == 1000) {
                    onPaySuccess();
                } else if (status == 1003) {
                    Toast.makeText(this, R.string.yp_order_payment_error, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (1000 == requestCode) {
            if (null == intent) {
                return;
            }
            String str = intent.getExtras().getString("pay_result");
            if (StringUtils2.isNotEmpty(str)) {
                if (str.equalsIgnoreCase("success")) {
                    showToast("支付成功！");
                    onPaySuccess();
                } else if (str.equalsIgnoreCase("fail")) {
                    showPayMessage("支付失败");
                } else if (str.equalsIgnoreCase("cancel")) {
                    showPayMessage("你已取消了本次订单的支付！");
                }
            } else {
                String response = intent.getExtras().getString("result");
                if (Activity.RESULT_OK == resultCode) {
                    showToast("支付成功！");
                    onPaySuccess();
                } else {
                    showPayMessage(response);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void showPayMessage(String message) {
        ConfirmDialogHelper.getInstance().show(this, message, null);
    }

    /**
     * 获取支付方式列表
     */
    private void loadPayTypes() {
        // Requests the channel list built by ParamFactory.createPayTypeParams(12) and replaces
        // payTypes with the reply. The list view is filled only here, and a failed request leaves
        // it as it was.
        YPParam params = ParamFactory.createPayTypeParams(12);
        YPRequest<YPPayTypeResponse> request = new YPRequest<YPPayTypeResponse>(YPPayTypeResponse.class, params, new ResponseCallbacks.Listener<YPPayTypeResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPPayTypeResponse response) {
                payTypes = response.data;
                payTypeListView.setPayTypes(payTypes, null);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
            }

        });

        RequestManager.getInstance().add(request);
    }

    /**
     * An inner class, so it can call back into this activity. ICBC_PAY_SUCCESS_GEWA means success.
     * QQ_RESPONSE carries a QQ_RESULT of 1 for success, 2 for failure, 3 for cancel and 4 for
     * error, and each is shown as a toast except success. A missing QQ_RESULT defaults to -1 and
     * is ignored.
     */
    class PayResultReceiver extends BroadcastReceiver {

        private PayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("ICBC_PAY_SUCCESS_GEWA".equalsIgnoreCase(action)) {
                onPaySucceed((String) null);
            } else if ("QQ_RESPONSE".equalsIgnoreCase(action)) {
                int result = intent.getIntExtra("QQ_RESULT", -1);
                switch (result) {
                    case 1:
                        onPaySucceed((String) null);
                        break;
                    case 2:
                        ToastUtils.show(YPOpenVipCardActivity.this, "QQ钱包支付失败");
                        break;
                    case 3:
                        ToastUtils.show(YPOpenVipCardActivity.this, "QQ钱包支付已取消");
                        break;
                    case 4:
                        ToastUtils.show(YPOpenVipCardActivity.this, "QQ钱包支付错误");
                        break;
                }
            }
        }
    }

}
