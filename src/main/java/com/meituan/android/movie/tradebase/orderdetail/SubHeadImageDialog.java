package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Success dialog variant with a large image. Tapping the image, not a button, is the confirm
 * action.
 */
public class SubHeadImageDialog extends OrderSuccessDialog {

    public ImageView iconView;
    public MovieOrderSubHeadView subHead;
    public MovieImageLoader imageLoader;

    public SubHeadImageDialog(Context context, int theme, MovieOrderDialogWrapper.MovieOrderDialogData dialogData, MovieImageLoader imageLoader) {
        super(context, theme, dialogData);
        this.imageLoader = imageLoader;
    }

    /**
     * Nothing is loaded when the url is empty or no loader was given, so the placeholder stays.
     */
    public final void loadIcon(ImageView iconView, String url) {
        if (!TextUtils.isEmpty(url) && imageLoader != null) {
            imageLoader.loadImage(getContext(), url, "/572.410/", iconView);
        }
    }

    /**
     * This replaces the base initViews, so the base description text and close-button text
     * handling do not run here.
     */
    @Override
    public void initViews() {
        iconView = (ImageView) super.findViewById(R.id.movie_order_card_type_icon);
        // The placeholder is set before loading, so it remains when there is no url or no loader.
        iconView.setImageResource(R.drawable.movie_bg_default_with_drarevel_logo);

        subHead = (MovieOrderSubHeadView) super.findViewById(R.id.movie_order_dialog_sub_desc);
        if (dialogData != null) {
            loadIcon(iconView, dialogData.img);
            subHead.setSubHeadTitle(dialogData.desc);
        }
    }

    /**
     * Base bindViews runs next and looks up the title, action and close views, so this layout must
     * contain them.
     */
    @Override
    public void setLayout() {
        setContentView(R.layout.movie_pay_success_activity_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Observable<String> confirmClicks() {
        return ClickObservable.clicks(iconView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Void, Observable<String>>() {
                    @Override
                    public Observable<String> call(Void aVoid) {
                        // Clicks are dropped once the dialog is no longer showing.
                        if (isShowing()) {
                            return Observable.just(dialogData.confirmBtnUrl);
                        }
                        return Observable.empty();
                    }
                });
    }

}
