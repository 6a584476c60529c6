package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Base success dialog. Subclasses swap the layout via setLayout and the content via initViews.
 * onCreate always runs setLayout, bindViews, then initViews.
 */
public class OrderSuccessDialog extends AlertDialog {

    public TextView titleView;
    public TextView descView;
    public MovieOrderDialogWrapper.MovieOrderDialogData dialogData;
    public TextView actionButton;
    public TextView closeButton;
    /**
     * Emits dialogData on every dismissal. Only subscribers present at that moment receive it.
     */
    public PublishSubject<MovieOrderDialogWrapper.MovieOrderDialogData> dismissSubject = PublishSubject.create();

    public OrderSuccessDialog(Context context, int theme, MovieOrderDialogWrapper.MovieOrderDialogData dialogData) {
        super(context, theme);
        this.dialogData = dialogData;
    }

    public final void bindViews() {
        titleView = (TextView) super.findViewById(R.id.movie_order_dialog_title);

        actionButton = (TextView) super.findViewById(R.id.movie_order_dialog_action);

        closeButton = (TextView) super.findViewById(R.id.movie_order_dialog_close);

        // Close dismisses only while the dialog is showing.
        closeButton.setOnClickListener(view -> {
            if (isShowing()) {
                OrderSuccessDialog.super.dismiss();
            }
        });

        // Without data only the close listener is set. Title and action button keep their layout
        // defaults.
        if (dialogData == null) {
            return;
        }
        titleView.setText(dialogData.title);

        // The action button needs both text and URL, otherwise it is hidden.
        if (TextUtils.isEmpty(dialogData.confirmBtnText) || TextUtils.isEmpty(dialogData.confirmBtnUrl)) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(dialogData.confirmBtnText);
        }

    }

    public void initViews() {
        descView = (TextView) super.findViewById(R.id.movie_order_dialog_desc);
        if (dialogData != null) {
            descView.setText(dialogData.subDesc);
        }

        // Without a target URL the confirm text is shown on the close button instead
        if (dialogData != null && !TextUtils.isEmpty(dialogData.confirmBtnText)) {
            if (TextUtils.isEmpty(dialogData.confirmBtnUrl)) {
                closeButton.setTextColor(getContext().getResources().getColor(R.color.movie_color_333333));
                closeButton.setText(dialogData.confirmBtnText);
            }
        }
    }

    public void setLayout() {
        setContentView(R.layout.movie_pay_success_first_dialog);
    }

    public Observable<MovieOrderDialogWrapper.MovieOrderDialogData> dataOnShow() {
        return Observable.just(dialogData);
    }

    /**
     * The base dialog has no confirm target. Subclasses override this.
     */
    public Observable<String> confirmClicks() {
        return Observable.empty();
    }

    public Observable<String> actionClicks() {
        return ClickObservable.clicks(actionButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Void, Observable<String>>() {
                    @Override
                    public Observable<String> call(Void aVoid) {
                        // A URL is emitted only while the dialog is showing.
                        if (isShowing()) {
                            return Observable.just(dialogData.confirmBtnUrl);
                        }
                        return Observable.empty();
                    }
                });
    }

    public Observable<MovieOrderDialogWrapper.MovieOrderDialogData> dismissEvents() {
        return dismissSubject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. Views must exist before bindViews looks them up, and initViews uses
        // closeButton set by bindViews.
        setLayout();
        bindViews();
        initViews();
        setOnShowListener(di -> dataOnShow());
        // Any dismissal, including the close button, pushes dialogData to dismissSubject.
        setOnDismissListener(di -> dismissSubject.onNext(dialogData));
    }
}
