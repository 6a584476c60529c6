// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// RxJavaCallAdapterFactory: lets service methods return rx.Observable<T>, Observable<Response<T>> or rx.Single<T>.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.subscriptions.Subscriptions;
import rx.functions.Action0;

public class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;

    protected RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Calls run on the thread that subscribes. */
    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    /** Calls run on the scheduler. */
    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxJavaCallAdapterFactory(scheduler);
    }

    /** createWithScheduler(scheduler) */
    public static RxJavaCallAdapterFactory a(Scheduler scheduler) {
        return createWithScheduler(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        boolean isSingle = raw == Single.class;
        if (raw != Observable.class && !isSingle) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            String name = isSingle ? "Single" : "Observable";
            throw new IllegalStateException(name + " return type must be parameterized as " + name + "<Foo> or " + name + "<? extends Foo>");
        }
        Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        boolean wantsResponse = false;
        Type responseType = inner;
        if (getRawType(inner) == Response.class) {
            if (!(inner instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
            }
            responseType = getParameterUpperBound(0, (ParameterizedType) inner);
            wantsResponse = true;
        }
        return new RxAdapter(responseType, wantsResponse, isSingle, scheduler);
    }

    static final class RxAdapter implements CallAdapter<Object, Object> {
        private final Type responseType;
        private final boolean wantsResponse;
        private final boolean isSingle;
        private final Scheduler scheduler;

        RxAdapter(Type responseType, boolean wantsResponse, boolean isSingle, Scheduler scheduler) {
            this.responseType = responseType;
            this.wantsResponse = wantsResponse;
            this.isSingle = isSingle;
            this.scheduler = scheduler;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(final Call<Object> call) {
            Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(final Subscriber<? super Object> subscriber) {
                    final Call<Object> c = call.clone();
                    subscriber.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            c.cancel();
                        }
                    }));
                    try {
                        Response<Object> response = c.execute();
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        if (wantsResponse) {
                            subscriber.onNext(response);
                        } else if (response.isSuccessful()) {
                            subscriber.onNext(response.body());
                        } else {
                            subscriber.onError(new HttpException(response));
                            return;
                        }
                        subscriber.onCompleted();
                    } catch (Throwable t) {
                        Exceptions.throwIfFatal(t);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t);
                        }
                    }
                }
            });
            if (scheduler != null) {
                observable = observable.subscribeOn(scheduler);
            }
            return isSingle ? observable.toSingle() : observable;
        }
    }
}
