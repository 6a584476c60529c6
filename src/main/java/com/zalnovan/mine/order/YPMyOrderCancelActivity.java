package com.zalnovan.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.OrderList;
import com.calrevex.model.YPOrderDetailResponse;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.DateUtils;
import com.calrevex.util.PriceFormatter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import de.greenrobot.event.EventBus;

/**
 * Screen where the user picks one of five cancellation reasons for an order and submits the cancel
 * request. The result replaces the submit area in place, and no new screen is opened.
 */
public class YPMyOrderCancelActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context activityInstance;

    private TextView orderIdText;
    private TextView cinemaNameText;
    private TextView orderAmountText;
    private ImageView reason1Icon;
    private ImageView reason2Icon;
    private ImageView reason3Icon;
    private ImageView reason4Icon;
    private ImageView reason5Icon;
    private LinearLayout commitLayout;

    private LinearLayout refundResultView;

    private OrderList order;

    private int selectedReason;

    public YPMyOrderCancelActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b752b40224a2d567e39fcdfab55dc34", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b752b40224a2d567e39fcdfab55dc34", new Class[0], Void.TYPE);
        } else {
            // Reason 1 is the default, which matches the first icon being shown as checked in
            // findViewBefor.
            selectedReason = 1;
        }
    }

    /**
     * Opens the cancel screen for the given order. The extra key "order" must match the key
     * populateOrder reads back with getSerializableExtra.
     */
    public static void start(Context from, OrderList order) {
        // When PatchProxy reports a replacement for this method, accessDispatch runs it and the
        // body below is skipped. Every method in these classes follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{from, order}, null, changeQuickRedirect, true, "03b19ea07932b4229a815d0c4e5076ea", 4611686018427387904L, new Class[]{Context.class, OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from, order}, null, changeQuickRedirect, true, "03b19ea07932b4229a815d0c4e5076ea", new Class[]{Context.class, OrderList.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(from, YPMyOrderCancelActivity.class);
        intent.putExtra("order", order);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9fd7fbd23ff97689046f64bdee9201f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9fd7fbd23ff97689046f64bdee9201f", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }


    @Override
    public int getContentView() {
        return R.layout.yp_activity_order_cancel;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc9a539b4c7623bb6b03620623eacac6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc9a539b4c7623bb6b03620623eacac6", new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0c4680463cf9cecb396e49c07a6022b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0c4680463cf9cecb396e49c07a6022b", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    /**
     * Binds the views and fills them from the launching intent. The reason icons must be bound
     * before populateOrder runs and before any click can reach a selectReason method, because
     * those methods write to all five icons.
     */
    @Override
    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "584cb38eee3511b0df8e264b7d088f77", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "584cb38eee3511b0df8e264b7d088f77", new Class[0], Void.TYPE);
            return;
        }
        super.findViewBefor();
        activityInstance = this;
        setCustomTitle(getString(R.string.my_order_cancel_title));

        commitLayout = (LinearLayout) findViewById(R.id.commit_ll);

        orderIdText = (TextView) findViewById(R.id.order_id_value);
        cinemaNameText = (TextView) findViewById(R.id.cinema_value);
        orderAmountText = (TextView) findViewById(R.id.order_amount_value);

        reason1Icon = (ImageView) findViewById(R.id.reason1);
        reason2Icon = (ImageView) findViewById(R.id.reason2);
        reason3Icon = (ImageView) findViewById(R.id.reason3);
        reason4Icon = (ImageView) findViewById(R.id.reason4);
        reason5Icon = (ImageView) findViewById(R.id.reason5);
        // Only the icon is set here. selectedReason already holds 1 from the constructor, so the
        // checked icon and the value start out in agreement.
        reason1Icon.setBackgroundResource(R.drawable.icon_check_selected);

        findViewById(R.id.reason1_rl).setOnClickListener(v -> selectReason1(v));
        findViewById(R.id.reason2_rl).setOnClickListener(v -> selectReason2(v));
        findViewById(R.id.reason3_rl).setOnClickListener(v -> selectReason3(v));
        findViewById(R.id.reason4_rl).setOnClickListener(v -> selectReason4(v));
        findViewById(R.id.reason5_rl).setOnClickListener(v -> selectReason5(v));

        populateOrder();
    }


    /**
     * Each selectReason method redraws all five icons, so exactly one shows the checked drawable
     * no matter which was checked before. Tapping the already-checked row just repeats the same
     * state.
     */
    private void selectReason1(View raidioBtn) {
        if (PatchProxy.isSupport(new Object[]{raidioBtn}, this, changeQuickRedirect, false, "cfbea70abca578ac690046ecfd4a40c4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{raidioBtn}, this, changeQuickRedirect, false, "cfbea70abca578ac690046ecfd4a40c4", new Class[]{View.class}, Void.TYPE);
        } else {
            selectedReason = 1;

            reason1Icon.setBackgroundResource(R.drawable.icon_check_selected);
            reason2Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason3Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason4Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason5Icon.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    private void selectReason2(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cf74917c98f4a3dfcc31dff026b46123", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cf74917c98f4a3dfcc31dff026b46123", new Class[]{View.class}, Void.TYPE);
        } else {
            selectedReason = 2;

            reason1Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason2Icon.setBackgroundResource(R.drawable.icon_check_selected);
            reason3Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason4Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason5Icon.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    private void selectReason3(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "33cf003cdfa5c536dec5334bc2adc9b5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "33cf003cdfa5c536dec5334bc2adc9b5", new Class[]{View.class}, Void.TYPE);
        } else {
            selectedReason = 3;

            reason1Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason2Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason3Icon.setBackgroundResource(R.drawable.icon_check_selected);
            reason4Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason5Icon.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    private void selectReason4(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "29ed1dbc8a51ef35942b6184aa2db1d9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "29ed1dbc8a51ef35942b6184aa2db1d9", new Class[]{View.class}, Void.TYPE);
        } else {
            selectedReason = 4;

            reason1Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason2Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason3Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason4Icon.setBackgroundResource(R.drawable.icon_check_selected);
            reason5Icon.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    private void selectReason5(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3e90ad4e2585315bfab797fa1fd9c770", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3e90ad4e2585315bfab797fa1fd9c770", new Class[]{View.class}, Void.TYPE);
        } else {
            selectedReason = 5;

            reason1Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason2Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason3Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason4Icon.setBackgroundResource(R.drawable.bg_round_gray);
            reason5Icon.setBackgroundResource(R.drawable.icon_check_selected);
        }
    }

    /**
     * Shows the outcome of the cancel request. It can run more than once on the same screen, for
     * example after a failure followed by another tap.
     */
    private void showRefundResult(boolean succeed) {
        if (PatchProxy.isSupport(new Object[]{succeed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "d8f5d61900feaef0360a0285c169bed7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{succeed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "d8f5d61900feaef0360a0285c169bed7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The submit area is hidden so the result view takes its place and the same order cannot
        // be submitted again from this view.
        commitLayout.setVisibility(View.GONE);
        // A ViewStub can be inflated only once. After inflation it leaves the hierarchy, so a
        // second findViewById for the stub would return null. Keeping the inflated view lets later
        // calls reuse it.
        if (refundResultView == null) {
            refundResultView = (LinearLayout) ((ViewStub) findViewById(R.id.stub_refund_result)).inflate();
        }
        ImageView statusImage = (ImageView) refundResultView.findViewById(R.id.refund_status_iamge);
        TextView statusText = (TextView) refundResultView.findViewById(R.id.refund_status_txt);
        TextView tip = (TextView) refundResultView.findViewById(R.id.refund_tip);
        TextView progress1Time = (TextView) refundResultView.findViewById(R.id.refund_progress_1_time);
        TextView progress2Time = (TextView) refundResultView.findViewById(R.id.refund_progress_2_time);
        TextView progress3Time = (TextView) refundResultView.findViewById(R.id.refund_progress_3_time);
        TextView progress3 = (TextView) refundResultView.findViewById(R.id.refund_progress_3);
        if (succeed) {
            statusImage.setImageResource(R.drawable.icon_xiaoge_success);
            statusText.setText(R.string.my_order_refund_succeed);
            tip.setText(R.string.my_order_refund_succeed_tip);
            // setCompoundDrawables draws a drawable only within its own bounds. Without setBounds
            // the icon would have zero size and not appear.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_check_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            progress3.setCompoundDrawables(null, drawable, null, null);
        } else {
            statusImage.setImageResource(R.drawable.icon_xiaoge_failed);
            statusText.setText(R.string.my_order_refund_failed);
            tip.setText(R.string.my_order_refund_failed_tip);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_refund_failed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            progress3.setCompoundDrawables(null, drawable, null, null);
        }
        // All three progress steps are stamped with the same current time, because no server
        // timestamps are read here.
        progress1Time.setText(DateUtils.getCurrentTimeText());
        progress2Time.setText(DateUtils.getCurrentTimeText());
        progress3Time.setText(DateUtils.getCurrentTimeText());
    }

    /**
     * Reads the order passed by start. When the extra is missing, the fields keep their layout
     * defaults and the commit button gets no listener, so cancelling is impossible.
     */
    private void populateOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea0c5606201e4c8c40f8967aa3c4b039", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea0c5606201e4c8c40f8967aa3c4b039", new Class[0], Void.TYPE);
            return;
        }
        this.order = (OrderList) getIntent().getSerializableExtra("order");
        if (order != null) {
            // Empty or null fields are skipped, leaving the layout text in place.
            if (!TextUtils.isEmpty(order.orderId)) {
                orderIdText.setText(order.orderId);
            }

            if (!TextUtils.isEmpty(order.cinemaName)) {
                cinemaNameText.setText(order.cinemaName);
            }

            // realPaymentPrice must hold a whole-number string. Integer.parseInt throws
            // NumberFormatException on anything else, including decimals such as "12.50".
            if (!TextUtils.isEmpty(order.realPaymentPrice)) {
                orderAmountText.setText(PriceFormatter.format(Integer.parseInt(order.realPaymentPrice)) + "元");
            }

            // The listener is attached only when order is non-null. That is what lets submitCancel
            // read order.orderId without a null check.
            findViewById(R.id.order_cancel_commit).setOnClickListener(v -> submitCancel(v));
        }
    }

    /**
     * Sends whatever reason is currently selected. order is non-null here because this listener is
     * only set inside the null check in populateOrder.
     */
    private void submitCancel(View btn) {
        if (PatchProxy.isSupport(new Object[]{btn}, this, changeQuickRedirect, false, "6b953cb952b395440f12d26af1330881", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{btn}, this, changeQuickRedirect, false, "6b953cb952b395440f12d26af1330881", new Class[]{View.class}, Void.TYPE);
        } else {
            requestCancel(order.orderId, selectedReason);
        }
    }

    /**
     * Builds and queues the cancel request. The reason is sent as its decimal string, so reason 3
     * becomes "3".
     */
    private void requestCancel(String orderId, int reason) {
        if (PatchProxy.isSupport(new Object[]{orderId, new Integer(reason)}, this, changeQuickRedirect, false, "06a742ee0346e78523adf388b34e0bd4", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId, new Integer(reason)}, this, changeQuickRedirect, false, "06a742ee0346e78523adf388b34e0bd4", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        YPRequest request = new YPRequest(YPOrderDetailResponse.class,
                ActorParamBuilder.build(orderId, String.valueOf(reason)),
                new com.android.volley.n.a<YPOrderDetailResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "814b4062f31f0e7d316184be88122116", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "814b4062f31f0e7d316184be88122116", new Class[0], Void.TYPE);
                        }
                    }

                    @Override
                    public void onErrorResponse(com.android.volley.s error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f671e279c298d68b83073655ff859965", 4611686018427387904L, new Class[]{com.android.volley.s.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f671e279c298d68b83073655ff859965", new Class[]{com.android.volley.s.class}, Void.TYPE);
                        } else {
                            // Any request error counts as a failed refund in the UI.
                            showRefundResult(false);
                        }
                    }

                    @Override
                    public void onResponse(YPOrderDetailResponse response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "869b0d4d26f5e35d58b0f5c16f802dda", 4611686018427387904L, new Class[]{YPOrderDetailResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "869b0d4d26f5e35d58b0f5c16f802dda", new Class[]{YPOrderDetailResponse.class}, Void.TYPE);
                        } else if (response != null && response.isSuccess()) {
                            showRefundResult(true);
                            // This runs only on success and after the result view is updated, so
                            // failed cancels never produce this EventDeliverModel.
                            EventBus.getDefault().post(new EventDeliverModel(26, null));
                        } else {
                            showRefundResult(false);
                        }
                    }
                });
        RequestManager.getInstance().add(null, request, true);
    }

}
