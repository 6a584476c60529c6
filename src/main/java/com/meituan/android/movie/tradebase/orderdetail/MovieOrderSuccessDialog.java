package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class MovieOrderSuccessDialog extends AlertDialog {

    public View closeButton;
    public TextView titleView;
    public MovieOrderSubHeadView subHeadView;
    public ImageView cardTypeIcon;
    public TextView subDescView;
    public TextView actionButton;
    public MovieOrderDialogWrapper.MovieOrderDialogData dialogData;

    public MovieOrderSuccessDialog(@NonNull Context context, @NonNull MovieOrderDialogWrapper.MovieOrderDialogData dialogData) {
        super(context, R.style.movie_order_success_dialog);
        this.dialogData = dialogData;
    }

    public static MovieOrderSuccessDialog create(Context context, @NonNull MovieOrderDialogWrapper.MovieOrderDialogData dialogData) {
        return new MovieOrderSuccessDialog(context, dialogData);
    }

    public void initViews() {
        closeButton = findViewById(R.id.movie_order_dialog_close);
        titleView = findViewById(R.id.movie_order_dialog_title);
        subHeadView = findViewById(R.id.movie_order_dialog_sub_desc);
        cardTypeIcon = findViewById(R.id.movie_order_card_type_icon);
        subDescView = findViewById(R.id.emember_sub_desc_tv);
        actionButton = findViewById(R.id.movie_order_dialog_action);

        ViewUtils.setTextOrGone(titleView, dialogData.title);
        subHeadView.setSubHeadTitle(dialogData.desc);
        MovieImageLoaderHolder.getImageLoader().loadImage(getContext(), dialogData.img, cardTypeIcon);
        ViewUtils.setTextOrGone(subDescView, dialogData.subDesc);
        ViewUtils.setTextOrGone(actionButton, dialogData.confirmBtnText);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dialogData.confirmBtnUrl)) {
                    getContext().startActivity(RouteIntents.webPageIntent2(dialogData.confirmBtnUrl));
                }
                StatisticsMapLoader.logEventWithId("", "", null, "");
                dismiss();
            }
        });

        StatisticsMapLoader.logClickEvent("", "", null, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_pay_success_emember_dialog_layout);
        initViews();
    }
}
