package com.drarevel.account.net.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarevel.account.R;
import com.drarevel.account.exception.MyNoNetworkException;
import com.drarevel.account.exception.MyServerException;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.utils.CommonUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class ResponseHelper {
    public static MyServerException toError(MYResponse response) {
        return createError(response);
    }

    /**
     * Never returns null. A null response or null error gives an exception built from an empty
     * message and 0. When data is a MYThirdLoginVo, its ticket is carried on the exception.
     */
    @NonNull
    public static <T> MyServerException createError(MYResponse<T> response) {
        MyServerException exception;
        if (response == null || response.error == null) {
            exception = new MyServerException("", 0);
        } else {
            if (response.data != null && response.data instanceof MYThirdLoginVo) {
                exception = new MyServerException(response.error, ((MYThirdLoginVo) response.data).ticket);
            } else {
                exception = new MyServerException(response.error);
            }
        }
        return exception;
    }

    public static <T> Observable.Transformer<MYResponse<T>, MYResponse<T>> successTransformer() {
        return new Observable.Transformer<MYResponse<T>, MYResponse<T>>() {
            @Override
            public Observable<MYResponse<T>> call(Observable<MYResponse<T>> observable) {
                // Only responses with success true pass through; a null or failed response becomes
                // the error built by toError and ends the stream.
                return observable.flatMap(new Func1<MYResponse<T>, Observable<MYResponse<T>>>() {
                    @Override
                    public Observable<MYResponse<T>> call(MYResponse<T> response) {
                        if (response != null && response.success) {
                            return Observable.just(response);
                        } else {
                            return Observable.error(ResponseHelper.toError(response));
                        }
                    }
                });
            }
        };
    }

    /**
     * @param errorCallback 当网络未连接时，触发这个方法
     */
    public static <T> Observable.Transformer<T, T> networkCheckTransformer(final Context context, final Action1<Throwable> errorCallback) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Connectivity is checked for each item as it is emitted, not at subscription.
                // Offline items are dropped without ending the stream, and errorCallback is called
                // once per dropped item, so it must be non-null.
                return observable.filter(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        boolean result = CommonUtils.isNetworkAvailable(context);
                        if (!result) {
                            errorCallback.call(new MyNoNetworkException(context.getString(R.string.my_not_newwork)));
                        }
                        return result;
                    }
                });
            }
        };
    }
}
