/*
 * Shows how a point card applies to the current order and lets the user confirm or withdraw it.
 * The card arrives as a parcelable extra, while the trade number, order and success URL are read
 * from the shared OrderHelper singleton, which must already hold the current order. Confirming
 * with nothing left to pay asks the server to settle the order by card and then routes to a
 * success screen; a remaining balance instead forwards the card to PayOrderActivity. Back and home
 * both ask before sending a cancel request that returns RESULT_OK with a clearInput flag to the
 * caller.
 */
package com.calrevex.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.json.PointCard;
import com.calrevex.model.pay.PayMethodFeed;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;

import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.DialogUtils;
import unnamed.HttpRequestManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import de.greenrobot.event.EventBus;

/**
 * 积分卡支付确认页面
 */

public class PointCardConfirmActivity extends BaseActivity {

    private TextView mCardPointAmount;
    private TextView mOrderAmount;
    private TextView mDiscountAmount;
    private TextView mAlreadyPay;
    private Button mConfirmBtn;
    public static final String CARD_OBJ = "card_obj";
    private OrderHelper mHelper;
    private PointCard.Card mCard;

    @Override
    protected int getContentView() {
        return R.layout.point_card_confirm_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("点卡");
        mHelper = OrderHelper.self();
        // mCard must be present in the intent; renderUI and both requests dereference it without a
        // check.
        mCard = getIntent().getParcelableExtra(CARD_OBJ);
        mCardPointAmount = (TextView) findViewById(R.id.tv_card_amount);
        mOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        mDiscountAmount = (TextView) findViewById(R.id.tv_discount_amount);
        mAlreadyPay = (TextView) findViewById(R.id.tv_already_pay);
        mConfirmBtn = (Button) findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPointCard();
            }
        });
        renderUI(mCard);
    }

    private void renderUI(PointCard.Card mCard) {
        // The card amount is shown as a plain number, while the three money values go through the
        // placeholder_rmb format string.
        mCardPointAmount.setText(String.valueOf(mCard.cardAmount));
        mOrderAmount.setText(getString(R.string.placeholder_rmb, mCard.totalAmount));
        mDiscountAmount.setText(getString(R.string.placeholder_rmb, mCard.cardDiscountAmount));
        mAlreadyPay.setText(getString(R.string.placeholder_rmb, mCard.due));
    }

    private void confirmPointCard() {
        // A due of 0 means the card covers the whole order, so the order is settled at once;
        // otherwise the remainder is paid on PayOrderActivity.
        if(mCard.due == 0){
            finishedPay();
        }else{
            Intent intent = new Intent(this,PayOrderActivity.class);
            intent.putExtra(CARD_OBJ,mCard);
            // CLEAR_TOP reuses an existing PayOrderActivity in the task and removes the activities
            // above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void finishedPay(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tradeNo", mHelper.getTradeNo());
        params.put("method","com.calrevex.mobile.order.confirmCardPay");
        ApiRequest request = new ApiRequest(22,params, new ApiListeners.ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }

            @Override
            public void onResponse(Object result) {
                handleConfirmResponse((Feed) result);
            }

            public void handleConfirmResponse(Feed response) {
                PayMethodFeed mResult = (PayMethodFeed) response;
                // Success requires both a due of 0 and the status "success"; a due of 0 with any
                // other status does nothing, while a nonzero due shows the server's error text.
                if(mResult.due == 0){
                    if("success".equals(mResult.status)){
                        toSuccess();
                    }
                }else{
                    ToastUtils.show(PointCardConfirmActivity.this, mResult.error);
                }
            }
        });
        HttpRequestManager.getInstance(this).send(null,request,true);
    }

    private void toSuccess() {
        // For a baochang order an event with code 23 is posted on the default EventBus before
        // leaving this screen.
        if (mHelper.isBaoChang()) {
            EventBus.getDefault().post(new EventDeliverModel(23, null));
        }
        Intent i;
        // A valid success URL takes priority and is opened in AdActivity; only without one does
        // the order type choose the target.
        if (StringUtils.isUrl(mHelper.paidSuccessUrl())) {
            i = new Intent(this, AdActivity.class);
            i.putExtra("title", "订单详情");
            i.putExtra("link", mHelper.paidSuccessUrl());
            i.putExtra("from_pay_success", true);
        } else {
            if(mHelper.isGoodsOrder()){
                i = mHelper.getTargetIntent(this);
            }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                // On platform versions below Honeycomb a non-goods order returns to the main
                // activity with code 6 instead of opening UserPartnerActivity, and skips the
                // extras and animation below.
                backToMainActivity(6);
                return;
            }else{
                i = new Intent(this, UserPartnerActivity.class);
            }
            i.putExtra("order_model", mHelper.getOrder());
            i.putExtra("from_pay", true);
        }
        // Every intent that reaches this point carries the order and the from_pay flag.
        i.putExtra("order_model", mHelper.getOrder());
        i.putExtra("from_pay", true);
        startActivity(i);
        overridePendingTransition(R.anim.user_schedule_fade_in, R.anim.user_schedule_fade_out);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            cancelPrompt();
            break;

        default:
            break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        cancelPrompt();
    }

    private void cancelPrompt() {
        // Only the positive choice sends the cancel request; the negative choice leaves the screen
        // as it is.
        DialogUtils.getInstance().showConfirmDialog(this, "提示", "是否取消使用", new DialogUtils.ConfirmListener() {
            @Override
            public void reDo() {
                cancel();
            }
            @Override
            public void cancelDo() {
            }
        });

    }

    @Override
    protected boolean enableSwipe() {
        return false;
    }
    private void cancel() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tradeNo", mHelper.getTradeNo());
        // The card's discount id tells the server which applied card to withdraw from the trade.
        params.put("discountId", String.valueOf(mCard.discountid));
        params.put("method", "com.calrevex.mobile.order.cancelPayCard");
        ApiRequest request = new ApiRequest(27, params, new ApiListeners.ResponseListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                // On a network error the loading indicator is hidden and the user stays on this
                // screen.
                dismissloading();
                ToastUtils.show(PointCardConfirmActivity.this, "网络异常");
            }

            @Override
            public void onResponse(Object result) {
                handleCancelResponse((Feed) result);
            }

            // Any response, whatever its content, closes the screen with RESULT_OK and clearInput
            // set so the caller can reset its card entry.
            public void handleCancelResponse(Feed response) {
                dismissloading();
                Intent intent = new Intent();
                intent.putExtra("clearInput", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        HttpRequestManager.getInstance(this).send(null, request, true);
    }

}
