package com.meituan.android.movie.tradebase.orderdetail;

import com.dianping.sharkpush.SharkPush;
import com.dianping.sharkpush.SharkPushRequest;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;

import java.nio.charset.Charset;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class MovieOrderDialogManager {

    public PublishSubject<MovieOrderDialogWrapper.MovieOrderDialogData> dialogSubject = PublishSubject.create();
    public int subscriptionId = -1;
    public static MovieOrderDialogManager instance;

    public static MovieOrderDialogManager getInstance() {
        if (instance == null) {
            SharkPush.init();
            instance = new MovieOrderDialogManager();
            instance.subscribe();
        }
        return instance;
    }

    public Observable<MovieOrderDialogWrapper.MovieOrderDialogData> getDialogObservable() {
        return dialogSubject;
    }

    public final void subscribe() {
        unsubscribe();
        try {
            subscriptionId = SharkPush.register("order_used_alert", new SharkPushRequest.PushCallback() {
                @Override
                public void onReceive(String topic, byte[] message) {
                    String body = new String(message, Charset.forName("UTF-8"));
                    try {
                        MovieOrderDialogWrapper.MovieOrderDialogData dialogDataQuery = DataSerializer.GSON.fromJson(body, MovieOrderDialogWrapper.MovieOrderDialogData.class);
                        if (dialogDataQuery != null) {
                            dialogSubject.onNext(dialogDataQuery);
                        }
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onError(String topic, int code, String errorMessage) {

                }

            });
        } catch (Exception ignored) {


        }
    }

    public final void unsubscribe() {
        SharkPush.unregister(subscriptionId);
    }
}
