package com.meituan.android.movie.tradebase.pay.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.pay.model.MovieBindVoucher;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.service.PayOrderService;
import com.sankuai.meituan.android.ui.widget.ToastWidget;

import rx.SingleSubscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Dialog that binds a voucher code to orderId. On success it passes the repriced order to the
 * listener and closes.
 */
public class VerifyVoucherDialog extends Dialog implements View.OnClickListener {
    public PayOrderService voucherService;
    public EditText voucherInput;
    public long orderId;
    public ProgressDialog progressDialog;
    public OnOrderListener orderListener;

    /**
     * Holds the bind request and is unsubscribed on dismiss. After that, any later subscription
     * added to it is cancelled immediately.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public VerifyVoucherDialog(@NonNull Context context, long orderId) {
        super(context);
        this.orderId = orderId;
        this.voucherService = PayOrderService.create();
    }

    public void showProgress() {
        progressDialog = ProgressDialog.show(getContext(), "",
                CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading));
        // Back cancels the progress dialog but an outside touch doesn't. Cancelling it doesn't
        // stop the request.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void bindVoucher() {
        showProgress();
        // The code is sent exactly as typed.
        subscriptions.add(voucherService.bindVoucher(orderId, voucherInput.getText().toString())
                .compose(RxTransformers.<MovieBindVoucher>applySchedulers())
                .toSingle()
                .subscribe(bindSubscriber));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.confirm) {
            // Empty input is rejected locally and no request is made.
            if (TextUtils.isEmpty(voucherInput.getText())) {
                showMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_please_input_voucher_code));
                return;
            }
            bindVoucher();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_dialog_verify_voucher);
        voucherInput = (EditText) findViewById(R.id.input);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                subscriptions.unsubscribe();
            }
        });
    }

    /**
     * Both paths close the progress dialog first. On error the whole input is selected so the user
     * can type over it.
     */
    public SingleSubscriber<MovieBindVoucher> bindSubscriber = new SingleSubscriber<MovieBindVoucher>() {
        @Override
        public void onSuccess(MovieBindVoucher bindVoucher) {
            dismissProgress();
            handleBindResult(bindVoucher);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            Selection.selectAll(voucherInput.getText());
            String errorMessage = ErrorUtils.getNetworkErrorMessage(getContext(), e);
            showMessage(errorMessage);
        }
    };

    public void showMessage(String msg) {
        View view = findViewById(R.id.content_view);
        // Nothing is shown when the message is empty or content_view isn't found.
        if (!TextUtils.isEmpty(msg) && view != null) {
            new ToastWidget(view, msg, -1).show();
        }
    }

    public final void handleBindResult(MovieBindVoucher bindVoucher) {
        // A response with no bind result is ignored, and the dialog stays open.
        if (bindVoucher == null || bindVoucher.getBind() == null) {
            return;
        }
        if (bindVoucher.getBind().isSuccess()) {
            // The listener is notified before dismissal, and only when the returned order is
            // non-null.
            notifyOrder(bindVoucher.getPrice());
            showMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_bind_coupon_success));
            dismiss();
        } else {
            showMessage(bindVoucher.getBind().getFailReason());
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setOrderListener(OnOrderListener listener) {
        this.orderListener = listener;
    }

    public final void notifyOrder(MoviePayOrder order) {
        if (orderListener != null && order != null) {
            orderListener.onOrderReady(order);
        }
    }

    public interface OnOrderListener {
        void onOrderReady(MoviePayOrder order);
    }
}
