package com.meituan.android.movie.tradebase.seat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * Asks whether to leave seat selection; each button closes the dialog before passing its click on.
 */
public class SeatCancelDialog extends AlertDialog {

    public View backView;
    public View continueView;

    public SeatCancelDialog(Context context) {
        this(context, R.style.movie_order_success_dialog);
    }

    public SeatCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * backView is only set in onCreate, so subscribe after the dialog has been shown.
     */
    public Observable<Void> backClicks() {
        return ClickObservable.clicks(backView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Calls Dialog's own isShowing and dismiss, skipping any override. The
                        // check stops a second dismiss after the window is gone.
                        if (SeatCancelDialog.super.isShowing()) {
                            SeatCancelDialog.super.dismiss();
                        }
                    }
                });
    }

    /**
     * Same rule as backClicks: continueView only exists after onCreate.
     */
    public Observable<Void> continueClicks() {
        return ClickObservable.clicks(continueView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (SeatCancelDialog.super.isShowing()) {
                            SeatCancelDialog.super.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_select_seat_cancel_dialog);

        // Both views are assigned only after setContentView, which is why the click streams depend
        // on onCreate having run.
        backView = findViewById(R.id.back_tv);
        continueView = findViewById(R.id.continue_tv);
    }
}
