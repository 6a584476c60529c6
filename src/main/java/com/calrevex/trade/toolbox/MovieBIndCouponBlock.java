package com.calrevex.trade.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calrevex.base.network.IoSchedulers;
import com.calrevex.base.network.NetworkSwitch;
import com.calrevex.base.util.MovieSnackbarUtils;
import com.calrevex.trade.R;
import com.jakewharton.rxbinding.view.RxView;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.io.Serializable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * Test block that binds a coupon batch id typed by the user and reports the outcome in a snackbar.
 */
public class MovieBIndCouponBlock extends LinearLayout {

    /**
     * Only the AttributeSet constructor calls setupView. A block built with this one has no layout
     * and no click handling.
     */
    public MovieBIndCouponBlock(Context context) {
        super(context);
    }


    public MovieBIndCouponBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public final void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.movie_layout_bind_coupon_test, this);
        final EditText batchEditText = (EditText) findViewById(R.id.batch);

        // Each click reads the current text, not the text at setup time. The request runs on the
        // io scheduler and the snackbar shows on the main thread. Any error in the inner chain
        // shows the failure snackbar.
        RxView.clicks(findViewById(R.id.bind_coupon))
                .map(aVoid -> batchEditText.getText().toString())
                .subscribe(batch -> Observable.just(batch)
                        .observeOn(Schedulers.io())
                        .flatMap(this::bindCoupon)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> MovieSnackbarUtils.showSnackbar(getContext(), "成功"),
                                throwable -> {
                                    MovieSnackbarUtils.showSnackbar(getContext(), "失败");
                                }), Actions.empty());
    }

    /**
     * Builds a new Retrofit instance on every call. It emits true only when the response has
     * success set. Otherwise the server message becomes a RuntimeException, which reaches the
     * failure callback in setupView.
     */
    public Observable<Boolean> bindCoupon(String batch) {
        return new Retrofit.Builder()
                .callFactory(NetworkSwitch.callFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.a(IoSchedulers.getIoScheduler()))
                .baseUrl("http://api.movie.example").build()
                .create(BindCouponApi.class)
                .bind(batch)
                .map(result -> {
                    if (!result.success) {
                        throw new RuntimeException(result.message);
                    }
                    return true;
                });
    }

    public interface BindCouponApi {
        @GET("/market/jsp/assignMyVoucher.jsp")
        Observable<Result> bind(@Query("batchId") String batch);
    }

    @Keep
    public static class Result implements Serializable {
        public int errorCode;
        public boolean success;
        public String message;
    }
}
