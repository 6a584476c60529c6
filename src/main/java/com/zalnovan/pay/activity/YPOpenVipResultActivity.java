package com.zalnovan.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.CommonLoadView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.pay.model.vipcard.VipCardInfo;
import com.zalnovan.pay.model.vipcard.VipOrderInfo;
import com.zalnovan.pay.model.vipcard.YPCardResultResponse;

import unnamed.AppConstants;
import unnamed.EventDispatcher;
import com.calrevex.util.NetConfig;
import unnamed.NetError;
import unnamed.NetResponse;
import unnamed.PageJumper;
import com.zalnovan.net.RequestManager;
import unnamed.UrlHelper;
import unnamed.UserTokenHelper;

/**
 * 会员卡开通结果页面
 */
public class YPOpenVipResultActivity extends BaseActivity {
    private VipOrderInfo orderInfo;//会员卡订单数据（开通会员卡）
    private int resultMode;  //结果来源方式
    private Button okButton, assistButton, payingButton;
    private TextView titleText, summaryText, extraText;
    private ImageView iconView;
    private VipCardInfo cardInfo;
    private View rootView, buttonLayout;
    private String orderId;
    private CommonLoadView loadView;


    /**
     * The caller gets the outcome in onActivityResult under requestCode. This page returns codes
     * 1000 to 1003, or the default RESULT_CANCELED when a button finishes it without calling
     * setResult.
     */
    public static void start(Activity act, String orderId, VipCardInfo card, int requestCode) {
        Intent intent = new Intent(act, YPOpenVipResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("vipCardInfo", card);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before readArguments starts the request, because the response
        // callbacks use loadView and the result views.
        initViews();
        readArguments();
    }

    @Override
    public int getContentView() {
        return R.layout.yp_view_pay_vipcard_result;
    }

    private void initViews() {
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        loadView.startLoad();
        setTitle(getString(R.string.yp_vipcard_result_title));
        findViewById(R.id.title_btn_left).setVisibility(View.INVISIBLE);
        okButton = (Button) findViewById(R.id.btn_ok);
        assistButton = (Button) findViewById(R.id.btn_assist);
        titleText = (TextView) findViewById(R.id.vipcard_result1);
        summaryText = (TextView) findViewById(R.id.vipcard_result2);
        extraText = (TextView) findViewById(R.id.vipcard_result3);
        iconView = (ImageView) findViewById(R.id.vip_result_icon);
        payingButton = (Button) findViewById(R.id.vip_btn_paying);
        buttonLayout = findViewById(R.id.btn_layout);
        rootView = findViewById(R.id.yp_ll_result_root);
        // The result area stays hidden until an order loads. On a failed load only the load view's
        // failure state is visible.
        rootView.setVisibility(View.GONE);
    }

    private void readArguments() {
        resultMode = AppConstants.vipResultMode;
        Intent bundle = getIntent();
        if (null != bundle) {
            orderId = bundle.getStringExtra("orderId");
            cardInfo = bundle.getParcelableExtra("vipCardInfo");
            loadOrder(orderId);
        }
    }

    private void showResult() {
        // orderInfo is null until the first successful response.
        if (orderInfo == null) {
            loadView.loadFail();
        } else {
            loadView.loadSuccess();
            rootView.setVisibility(View.VISIBLE);
            // Status 2 is shown as still paying, with a button that queries the order again. Every
            // other status goes to the mode-specific views, where only 6 counts as success and any
            // other value is shown as failure.
            if (orderInfo.getStatus() == 2) {
                iconView.setBackgroundResource(R.drawable.yp_ic_vipcard_status_paying);
                payingButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                String vipText = cardInfo.isOpen() ? getString(R.string.yp_vipcard_statues_paying_title) : getString(R.string.yp_vipcard_statues_renew_title);
                titleText.setText(vipText);
                summaryText.setText(R.string.yp_vipcard_statues_paying_summary);
                payingButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each handler brackets its work with the enter and exit trace calls. Keep
                        // them paired, with the exit call after finish().
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The re-query reuses loadOrder, so a successful response calls showResult
                        // again and rebinds every view and listener from the new status.
                        showLoading();
                        loadOrder(orderInfo.getOrderId());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                payingButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                // The mode comes from the shared AppConstants.vipResultMode, not from the intent,
                // so it must be set before this page starts. For a value other than 0, 1 or 2, no
                // button text or listener is set in this branch.
                if (resultMode == 0) {
                    bindRenewResultView();
                } else if (resultMode == 2) {
                    bindCardResultView();
                } else if (resultMode == 1) {
                    bindTicketResultView();
                }
            }
        }

    }

    /**
     * 结果来源方式为 1 时的结果视图
     */
    private void bindTicketResultView() {
        if (orderInfo.getStatus() == 6) {
            iconView.setBackgroundResource(R.drawable.yp_ic_vipcard_status_suc);
            String vipText = "", summaryTextStr = "";
            if (cardInfo.isOpen()) {
                vipText = getString(R.string.yp_vipcard_statues_success_title);
                // If the order carries no member card info, the summary text stays empty rather
                // than naming the card.
                if (orderInfo.getMemberCardInfo() != null)
                    summaryTextStr = getString(R.string.yp_vipcard_statues_success_summary, orderInfo.getMemberCardInfo().getName());
            } else {
                vipText = getString(R.string.yp_vipcard_statues_renew_success_title);
                if (orderInfo.getMemberCardInfo() != null)
                    summaryTextStr = getString(R.string.yp_vipcard_statues_renew_success_summary, orderInfo.getMemberCardInfo().getName());
            }
            okButton.setText(R.string.yp_vipcard_go_buyticket);
            assistButton.setText(R.string.yp_vipcard_details);
            titleText.setText(vipText);
            summaryText.setText(summaryTextStr);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    doUmengCustomEvent("toTicket", "");
                    // For mode 1, both "go buy ticket" on success and the assist button on failure
                    // return 1003.
                    setResult(1003);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            assistButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    doUmengCustomEvent("toTicket", "");
                    openVipCardPage();//跳转至我的会员卡页面
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            iconView.setBackgroundResource(R.drawable.yp_ic_vipcard_status_faile);
            String vipText, okButtonText, summaryTextStr;
            if (cardInfo.isOpen()) {
                vipText = getString(R.string.yp_vipcard_statues_faile_title);
                okButtonText = getString(R.string.yp_vipcard_again_buy);
                summaryTextStr = getString(R.string.yp_vipcard_statues_faile_summary);
            } else {
                vipText = getString(R.string.yp_vipcard_statues_renew_faile_title);
                okButtonText = getString(R.string.yp_vipcard_renew_again_buy);
                summaryTextStr = getString(R.string.yp_vipcard_statues_renew_faile_summary);
            }
            okButton.setText(okButtonText);
            assistButton.setText(getString(R.string.yp_vipcard_gono_buy));
            titleText.setText(vipText);
            summaryText.setText(summaryTextStr);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // This button finishes without calling setResult, so the caller receives
                    // RESULT_CANCELED.
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            assistButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    setResult(1003);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 结果来源方式为 2 时的结果视图
     */
    private void bindCardResultView() {

        if (orderInfo.getStatus() == 6) {
            iconView.setBackgroundResource(R.drawable.yp_ic_vipcard_status_suc);
            String vipText = "", summaryTextStr = "";
            if (cardInfo.isOpen()) {
                vipText = getString(R.string.yp_vipcard_statues_success_title);
                if (orderInfo.getMemberCardInfo() != null)
                    summaryTextStr = getString(R.string.yp_vipcard_statues_success_summary, orderInfo.getMemberCardInfo().getName());
            } else {
                vipText = getString(R.string.yp_vipcard_statues_renew_success_title);
                if (orderInfo.getMemberCardInfo() != null)
                    summaryTextStr = getString(R.string.yp_vipcard_statues_renew_success_summary, orderInfo.getMemberCardInfo().getName());
            }
            okButton.setText(getString(R.string.yp_vipcard_gono_buy));
            assistButton.setText(R.string.yp_vipcard_details);
            titleText.setText(vipText);
            summaryText.setText(summaryTextStr);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    doUmengCustomEvent("toTicket", "");
                    // Mode 2 success returns 1002, and failure returns 1000 or 1001 depending on
                    // the button. The caller must tell these codes apart.
                    setResult(1002);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            assistButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    doUmengCustomEvent("toCardDetail", "");
                    openVipCardPage();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            iconView.setBackgroundResource(R.drawable.yp_ic_vipcard_status_faile);
            String vipText, okButtonText, summaryTextStr;
            if (cardInfo.isOpen()) {
                vipText = getString(R.string.yp_vipcard_statues_faile_title);
                okButtonText = getString(R.string.yp_vipcard_again_buy);
                summaryTextStr = getString(R.string.yp_vipcard_statues_faile_summary);
            } else {
                vipText = getString(R.string.yp_vipcard_statues_renew_faile_title);
                okButtonText = getString(R.string.yp_vipcard_renew_again_buy);
                summaryTextStr = getString(R.string.yp_vipcard_statues_renew_faile_summary);
            }
            okButton.setText(okButtonText);
            assistButton.setText(getString(R.string.yp_vipcard_gono_buy));
            titleText.setText(vipText);
            summaryText.setText(summaryTextStr);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    setResult(1000);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            assistButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    setResult(1001);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

    }

    /**
     * 结果来源方式为 0 时的结果视图
     */
    private void bindRenewResultView() {

        if (orderInfo.getStatus() == 6) {
            iconView.setBackgroundResource(R.drawable.yp_ic_vipcard_status_suc);
            String vipText = "", summaryTextStr = "";
            if (cardInfo.isOpen()) {
                vipText = getString(R.string.yp_vipcard_statues_success_title);
                if (orderInfo.getMemberCardInfo() != null)
                    summaryTextStr = getString(R.string.yp_vipcard_statues_success_summary, orderInfo.getMemberCardInfo().getName());
            } else {
                vipText = getString(R.string.yp_vipcard_statues_renew_success_title);
                if (orderInfo.getMemberCardInfo() != null)
                    summaryTextStr = getString(R.string.yp_vipcard_statues_renew_success_summary, orderInfo.getMemberCardInfo().getName());
            }
            okButton.setText(getString(R.string.yp_vipcard_gono_buy));
            assistButton.setText(R.string.yp_vipcard_details);
            titleText.setText(vipText);
            summaryText.setText(summaryTextStr);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    doUmengCustomEvent("toTicket", "");
                    // For mode 0, the success ok button and the failure assist button both return
                    // 1001.
                    setResult(1001);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            assistButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    doUmengCustomEvent("toCardDetail", "");
                    openVipCardPage();//跳转至我的会员卡页面
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            // Only mode 0 uses different assist text for renewal, which is why assistButtonText is
            // chosen here, unlike the other two failure views.
            String vipText, okButtonText, assistButtonText, summaryTextStr;
            if (cardInfo.isOpen()) {
                vipText = getString(R.string.yp_vipcard_statues_faile_title);
                okButtonText = getString(R.string.yp_vipcard_again_buy);
                assistButtonText = getString(R.string.yp_vipcard_gono_buy);
                summaryTextStr = getString(R.string.yp_vipcard_statues_faile_summary);
            } else {
                vipText = getString(R.string.yp_vipcard_statues_renew_faile_title);
                okButtonText = getString(R.string.yp_vipcard_renew_again_buy);
                assistButtonText = getString(R.string.yp_vipcard_gono_renew_buy);
                summaryTextStr = getString(R.string.yp_vipcard_statues_renew_faile_summary);
            }
            iconView.setBackgroundResource(R.drawable.yp_ic_vipcard_status_faile);
            okButton.setText(okButtonText);
            assistButton.setText(assistButtonText);
            titleText.setText(vipText);
            summaryText.setText(summaryTextStr);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            assistButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    setResult(1001);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    private void openVipCardPage() {
        YPParam param = new YPParam();
        param.setUrl(NetConfig.apiHost + "/wap/vip_my.html");
        param.addParams("cityId", AppConstants.cityId);
        param.addParams("typeId", cardInfo.getTypeId());
        param.addParams("subTypeId", cardInfo.getSubTypeId());
        param.setHttpType(0);
        param.setSignType(1);
        // The user token travels as a query parameter of the web page URL.
        param.addParams("token", UserTokenHelper.getToken());
        String toHref = null;
        try {
            // Any exception while building the URL is only printed. toHref stays null, no page
            // opens and this page stays on screen.
            toHref = UrlHelper.buildUrl(param.getUrl(), param.params());
        } catch (Exception e) {e.printStackTrace(); }
        if (!TextUtils.isEmpty(toHref)) {
            PageJumper.openWebPage(this, toHref);
        }
    }

    /**
     * The back key is swallowed and the title's left button is hidden in initViews. The page
     * therefore closes only through its buttons, and those set the result codes the caller reads.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }


    /**
     * 查询会员卡订单
     */
    private void loadOrder(String orderId) {
        YPParam param = new YPParam();
        // A null orderId is formatted as the literal text "null" in the path.
        String path = String.format("/v2/orders/%s", orderId);
        param.setUrl(NetConfig.apiHost + path);
        param.setSignType(1);
        param.setHttpType(0);
        YPRequest<YPCardResultResponse> request = new YPRequest<YPCardResultResponse>(YPCardResultResponse.class, param, new NetResponse.Listener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Object o) {
                handleResponse((YPCardResultResponse) o);
            }

            // This method runs on every response, so the loading indicator that the re-query
            // button shows is dismissed before the status is checked.
            public void handleResponse(YPCardResultResponse response) {
                dismissloading();
                // A null response, an unsuccessful response or a response with no data all show
                // the failure state and leave orderInfo unchanged.
                if (null != response && response.isSuccess() && response.data != null) {
                    orderInfo = response.data;
                    // This event is posted each time a load returns status 6, so pressing the
                    // re-query button and getting status 6 posts it once more.
                    if (orderInfo.getStatus() == 6) {//支付成功
                        EventDispatcher.getInstance().post(new EventDeliverModel(666, null));
                    }
                    showResult();
                }else{
                    loadView.loadFail();
                }
            }

            @Override
            public void onErrorResponse(NetError error) {
                dismissloading();
                loadView.loadFail();
            }
        });
        RequestManager.getInstance().addRequest(request);
    }

}
