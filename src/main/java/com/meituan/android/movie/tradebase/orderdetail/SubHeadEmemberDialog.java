package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Success dialog variant with icon, subhead and an extra sub-description. The icon is the confirm
 * target.
 */
public class SubHeadEmemberDialog extends OrderSuccessDialog {

    public MovieOrderSubHeadView subHead;
    public TextView subDescText;
    public ImageView iconView;
    public MovieImageLoader imageLoader;

    public SubHeadEmemberDialog(Context context, int theme, MovieOrderDialogWrapper.MovieOrderDialogData dialogData, MovieImageLoader imageLoader) {
        super(context, theme, dialogData);
        this.imageLoader = imageLoader;
    }

    public final void loadIcon(ImageView iconView, String url) {
        if (!TextUtils.isEmpty(url) && imageLoader != null) {
            imageLoader.loadImage(getContext(), url, "/222.222/", iconView);
        }
    }

    @Override
    public void initViews() {
        iconView = (ImageView) super.findViewById(R.id.movie_order_card_type_icon);
        subHead = (MovieOrderSubHeadView) super.findViewById(R.id.movie_order_dialog_sub_desc);
        subDescText = (TextView) super.findViewById(R.id.emember_sub_desc_tv);
        // Without data the views keep their layout defaults and no icon is loaded.
        if (dialogData == null) {
            return;
        }
        subHead.setSubHeadTitle(dialogData.desc);
        subDescText.setText(dialogData.subDesc);
        // Placeholder shown before the remote icon. It remains if the url is empty or there is no
        // loader.
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_bg_actives_default));
        loadIcon(iconView, dialogData.img);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.movie_pay_success_emember_dialog_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Observable<String> confirmClicks() {
        return ClickObservable.clicks(iconView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .filter(aVoid -> !TextUtils.isEmpty(dialogData.confirmBtnUrl))
                .flatMap(new Func1<Void, Observable<String>>() {
                    @Override
                    public Observable<String> call(Void aVoid) {
                        if (isShowing()) {
                            return Observable.just(dialogData.confirmBtnUrl);
                        }
                        return Observable.empty();
                    }
                });
    }

}
