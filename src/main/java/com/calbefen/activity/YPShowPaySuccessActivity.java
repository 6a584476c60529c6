package com.calbefen.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.MYShowOrder;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.PinkActionBar;

import java.math.BigDecimal;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows the payment result for one show order. The order id comes from the "orderID" extra or the
 * launching URI, and all views are filled only after the order detail request succeeds.
 */
public class YPShowPaySuccessActivity extends BaseActivity {

    public PinkActionBar mTitleBar;
    public View mTicketLine;
    public TextView mTvPrice;
    public ScrollView mPayInfo;
    public TextView mTvVenueName;
    public TextView mTvTicketCount;
    public TextView mTvTicketInfo;
    public TextView mBtnSeeOrder;
    public TextView mTvItemName;
    public TextView mTvItemTime;
    public String mOrderId;
    public MYShowOrder mOrder;
    public String mPrice;
    public String mTicketName;
    public String mTicketTime;//演出信息
    public String mVenueName;
    public String mTicketInfo;  //座位信息
    public int mTicketCount;
    public CommonLoadView mLoadView;
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public boolean mIsSet;
    public String mUnseatTicketInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadView = findViewById(R.id.common_loading_view);
        // The retry reads mOrderId when tapped, so it uses the id after parseUri has possibly
        // replaced it.
        mLoadView.setCommonLoadListener(() -> getShowOrderDetail(mOrderId));
        mPayInfo = findViewById(R.id.pay_info);
        mOrderId = getIntent().getStringExtra("orderID");
        // Runs after the extra is read, so a non-empty URI "orderID" parameter overrides the
        // extra.
        parseUri();
        getShowOrderDetail(mOrderId);
    }

    @Override
    public int getContentView() {
        return R.layout.yp_show_pay_success;
    }

    /**
     * With an empty id nothing is requested and the loading and info views stay as the layout
     * leaves them.
     */
    private void getShowOrderDetail(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            mLoadView.setVisibility(View.VISIBLE);
            mPayInfo.setVisibility(View.GONE);
            mSubscription.add(DramaApiHolder.getInstance()
                    .getDefaultApi()
                    .rxCreateOrderDetail(orderId, UserManager.getInstance().getToken())
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(orderDetailWrapper -> {
                        // A null wrapper or null data shows the same "order not found" state as a
                        // request error.
                        if (orderDetailWrapper != null && orderDetailWrapper.getData() != null) {
                            mOrder = orderDetailWrapper.getData();
                            // Order matters: initdata fills the fields initView displays, and
                            // initView finds mTitleBar and mBtnSeeOrder, which initListener uses.
                            initdata();
                            initView();
                            initListener();
                            mLoadView.setVisibility(View.GONE);
                            mPayInfo.setVisibility(View.VISIBLE);
                        } else {
                            mLoadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                            mPayInfo.setVisibility(View.GONE);
                        }
                    }, throwable -> {
                        mLoadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                        mPayInfo.setVisibility(View.GONE);
                    }));
        }
    }

    private void initListener() {
        mTitleBar.setLeftKey(() -> finish());
        mBtnSeeOrder.setOnClickListener(v -> {
            BridgeFactory.getIntentLaunch().toOrderDetail(YPShowPaySuccessActivity.this, mOrderId, 1016);
        });
    }

    private void initView() {
        hideActionBar();
        mTitleBar = findViewById(R.id.pay_title);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
        // The action bar overlays the content, so the title bar is pushed down by the status bar
        // height.
        params.topMargin = ScreenUtils.getSystemStatusBarHeight(getApplicationContext());
        mTitleBar.setTitle(R.string.show_payment_result_title);
        mTvPrice = findViewById(R.id.tv_pay_result_price);
        mTvItemName = findViewById(R.id.pay_result_item_name);
        mTvItemTime = findViewById(R.id.pay_result_item_time);
        mTvVenueName = findViewById(R.id.pay_result_venue_name);
        mTicketLine = findViewById(R.id.view_ticket_line);
        mTvTicketCount = findViewById(R.id.pay_result_ticket_count);
        mTvTicketInfo = findViewById(R.id.pay_result_ticket_info);
        mBtnSeeOrder = findViewById(R.id.tv_see_order);

        mTvPrice.setText(mPrice);
        if (!TextUtils.isEmpty(mTicketName)) {
            mTvItemName.setText(mTicketName);
        }
        if (!TextUtils.isEmpty(mTicketTime)) {
            mTvItemTime.setText(getString(R.string.show_result_item_time, mTicketTime));
        }
        if (!TextUtils.isEmpty(mVenueName)) {
            mTvVenueName.setText(getString(R.string.show_result_venue_name, mVenueName));
        }
        // Seated orders show the count and the seat list. A seated order with no seat entries
        // leaves mTicketInfo empty and also takes the else branch, where mUnseatTicketInfo was
        // never assigned.
        if (!TextUtils.isEmpty(mTicketInfo)) {
            mTicketLine.setVisibility(View.VISIBLE);
            mTvTicketCount.setVisibility(View.VISIBLE);
            mTvTicketInfo.setVisibility(View.VISIBLE);
            mTvTicketCount.setText(getString(R.string.show_confirm_order_ticket_num2, mTicketCount));
            mTvTicketInfo.setText(mTicketInfo);
        } else {
            mTicketLine.setVisibility(View.VISIBLE);
            mTvTicketCount.setVisibility(View.VISIBLE);
            mTvTicketCount.setText(mUnseatTicketInfo);
            mTvTicketInfo.setVisibility(View.GONE);
        }
    }


    private void initdata() {
        // String form of the payment amount, shown without formatting.
        mPrice = mOrder.getPaymentAmount() + "";
        mTicketName = mOrder.getPerformanceName();
        mTicketTime = mOrder.getShowName();
        mVenueName = mOrder.getShopName();
        mTicketCount = mOrder.getSalesPlanCount();
        mIsSet = mOrder.isSet();
        if (mOrder.isNeedSeat()) {
            setItemSeatsInfo(mOrder.getOrderTicketVOS());
        } else {
            if (mOrder.isSet()) {
                // For a set, the ticket name is read as a unit price and multiplied by the set
                // size. For example, 50, set 3 and count 2 gives "数量：￥150(50*3）*2份". A value
                // BigDecimal cannot parse throws inside onNext.
                mUnseatTicketInfo = "数量：￥" + new BigDecimal(mOrder.getTicketName()).multiply(new BigDecimal(mOrder.getSetNum())) + "("
                        + mOrder.getTicketName() + "*" + mOrder.getSetNum() +"）*" + mOrder.getSalesPlanCount() + "份";
            } else {
                // Without a set the text is the unit price times the count. For example, 80 and 2
                // gives "数量：￥80*2份".
                mUnseatTicketInfo = "数量：￥" + mOrder.getTicketName() + "*" + mOrder.getSalesPlanCount() + "份";
            }

        }
    }

    /**
     * Started for a result, so the caller receives requestCode when this screen finishes.
     */
    public static void launch(Activity activity, int requestCode, String orderId) {
        Intent intent = new Intent(activity, YPShowPaySuccessActivity.class);
        intent.putExtra("orderID", orderId);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Joins each seat as area name plus seat name, or seat name alone, followed by two spaces. For
     * example, "A区"+"1排2座" gives "A区1排2座  ". A null or empty list leaves mTicketInfo unchanged.
     */
    private void setItemSeatsInfo(List<MYShowOrder.OrderTicketVO> orderseats) {
        if (orderseats == null || orderseats.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (MYShowOrder.OrderTicketVO orderDetail : orderseats) {
            if (!TextUtils.isEmpty(orderDetail.getAreaName())) {
                builder.append(orderDetail.getAreaName() + orderDetail.getSeatName());
            } else {
                builder.append(orderDetail.getSeatName());

            }
            builder.append("  ");
        }
        mTicketInfo = builder.toString();
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs every time this activity is destroyed, after the base class teardown.
        BridgeFactory
                .getIntentLaunch()
                .ToDramaDetail();

    }

    @Override
    public void parseUri() {
        // Without URI data, or without a non-empty "orderID" parameter, the id from the intent
        // extra is kept.
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String orderId = uri.getQueryParameter("orderID");
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        mOrderId = orderId;

    }
}
