package com.calrevex.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.DiscountAd;
import com.zalnovan.pay.model.goods.Goods;
import com.calrevex.model.GoodsFeed;
import com.calrevex.model.SeatInfoFeed;
import com.calrevex.pay.confirm.ConfirmOrderController;
import com.calrevex.base.view.popup.LoadingDialog;

import unnamed.HttpRequestManager;
import unnamed.ConfirmOrderView;
import unnamed.PreferenceHelper;
import unnamed.LoginHelper;

/**
 * Order confirmation screen. Order data comes from the launching intent, and
 * ConfirmOrderController reads it back through the ConfirmOrderView getters below.
 */
public class ConfirmOrderActivity extends BaseActivity implements ConfirmOrderView {
    public static final String GOODS = "goods";
    public static final String IS_WHOLE_THEATER = "IS_WHOLE_THEATER";
    public static final String ORDER_DETAIL = "ORDER_DETAIL";
    public static final String SEATFEED = "seatFeed";
    public static final String WHOLE_THEATER_NAME = "WHOLE_THEATER_NAME";
    public static final String WHOLE_THEATER_MESSAGE = "WHOLE_THEATER_MESSAGE";
    public static final String WHOLE_THEATER_PHONE = "WHOLE_THEATER_PHONE";
    public static final String ACTION_RESELECT = "ACTION_RESELECT";
    
    private Goods mGoods;
    private SeatInfoFeed mSeatInfo;
    private DiscountAd mDiscountInfo;
    private GoodsFeed mGoodList;

    @Override
    public void setTranslucentStatus(boolean on) {
    }

    @Override
    public int getStatusBarHeight() {
        return 0;
    }
    
    @Override
    protected boolean enableSwipe(){
    	return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //强制关闭动画
        overridePendingTransition(0, 0);
        
        super.onCreate(savedInstanceState);
        // Extras must be read before bindOrder at the end of onCreate, since the getters return
        // these fields.
        mGoods = (Goods) getIntent().getSerializableExtra(GOODS);
        mGoodList = (GoodsFeed) getIntent().getSerializableExtra("GOODS_FEED");
        mSeatInfo = (SeatInfoFeed) getIntent().getSerializableExtra(SEATFEED);
        mDiscountInfo = (DiscountAd) getIntent().getSerializableExtra("DISCOUNT");
        enableHomeAsUp(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESELECT);
        // A broadcast of ACTION_RESELECT closes this screen. The receiver is unregistered in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        
        new ConfirmOrderController(this).bindOrder(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending 60 s timeout so it cannot fire after the screen is gone.
        mOverTime.removeMessages(1);
        unregisterReceiver(mReceiver);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.pay_confirm_order_v80;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Requests tagged with TAG are cancelled whichever way the user leaves.
        HttpRequestManager.getInstance(this).cancelAll((Object) TAG);
        switch (item.getItemId()) {
        case R.id.menu_item_return:
        	doUmengCustomEvent("Confirm_Order_Back", "返回首页");
            backToMainActivity();
            break;
        default:
        	doUmengCustomEvent("Confirm_Order_Cancel", "取消");
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return true;    
    }
    
    // ----------- 数据 --------------//
    @Override
    public boolean isMovieOrder() {
        // The order kind is inferred from which extra was present: seat feed means movie, goods
        // means goods order.
        return mSeatInfo != null;
    }

    @Override
    public boolean isWholeTheaterOrder() {
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra(IS_WHOLE_THEATER, false);
    }

    @Override
    public boolean isGoodsOrder() {
        return mGoods != null;
    }

    @Override
    public Goods getGoods() {
        return mGoods;
    }

    @Override
    public GoodsFeed getGoodsFeed() {
        return mGoodList;
    }

    @Override
    public SeatInfoFeed getSeatInfoFeed() {
        return mSeatInfo;
    }
    
    @Override
    public String getWholeTheaterName() {
        return getIntent().getStringExtra(WHOLE_THEATER_NAME);
    }

    @Override
    public String getWholeTheaterPhone() {
        return getIntent().getStringExtra(WHOLE_THEATER_PHONE);
    }

    @Override
    public String getWholeTheaterMessage() {
        return getIntent().getStringExtra(WHOLE_THEATER_MESSAGE);
    }
    
    @Override
    public DiscountAd getDiscount() {
        return mDiscountInfo;
    }

    @Override
    public String getUserPhoneNum() {
        // Falls back to the remembered mobile when the login has none. The result may still be
        // empty.
        String phone = LoginHelper.getMobile(this);
        if(TextUtils.isEmpty(phone)) {
            phone = PreferenceHelper.getInstance(this).getString("REMEMBER_MOBILE");
        }
        return phone;
    }

    
    // ------ 下单 -------- //
    private LoadingDialog mDialog;
    
    /**
     * Showing always arms the timeout, so the dialog closes by itself even if dismiss is never
     * requested.
     */
    public void showLoading(boolean show) {
        if(show) {
            showLoadingInner(true);
        } else {
            dismissInner();
        }
    }

    /**
     * Message 1 is the loading timeout. It only dismisses the dialog.
     */
    private Handler mOverTime = new Handler() {
        public void handleMessage(Message msg) {
            dismissInner();
        }
    };
    
    private void showLoadingInner(boolean outTime) {
        // A new dialog only when none is showing, so repeated calls never stack dialogs. It is not
        // cancelable, so only dismissInner closes it.
        if(mDialog == null || !mDialog.isShowing()) {
            mDialog = new LoadingDialog(this);
            mDialog.setCancelable(false);
            mDialog.show();
        }
        if(outTime) {
            // Restarts the timer: the dialog closes 60 × 1000 = 60000 ms after the latest show
            // call.
            mOverTime.removeMessages(1);
            mOverTime.sendMessageDelayed(mOverTime.obtainMessage(1), 60*1000);
        }
    }
    
    private void dismissInner() {
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Cleared so the next show builds a fresh dialog.
            mDialog = null;
        }
    }
    
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(ACTION_RESELECT.equals(action)) {
                finish();
            }
        }
    };
    public String getThemeId() {
    	return getIntent().getStringExtra("themeid");
    }
}
