package com.drarevel.fluid.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import rx.Notification;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeRedo;

/**
 * Wraps a target whose proxied methods must all return Observable. It adds blocking-screen and
 * error handling.
 */
public class FluidInvocationHandler implements InvocationHandler {
    public Context context;
    public Object target;

    public FluidInvocationHandler(Object target, Context context) {
        this.context = context;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException.
        Observable<?> keel = (Observable<?>) method.invoke(target, args);
        ExceptionIntercept intercept = method.getAnnotation(ExceptionIntercept.class);
        // Without the annotation, the flag defaults to true.
        boolean retryFlag = (intercept == null)? true : intercept.value();
        // 查找第一个带请求路径的注解,结果未被使用
        Annotation[] annotations = method.getAnnotations();
        int length = annotations.length;
        for (int i = 0; i < length && TextUtils.isEmpty(resolvePath(annotations[i])); i++) {
        }
        return OnSubscribeRedo.retry(keel.doOnError(new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                final Throwable cause = Exceptions.getFinalCause(throwable);
                // Only FluidException opens the blocking screen; other causes are rethrown
                // wrapped.
                if (!(cause instanceof FluidException)) {
                    throw new RuntimeException(cause);
                }
                if (FluidActivityHolder.isAvailable()) {
                    FluidParams params = ((FluidException) cause).params;
                    Intent intent = new Intent(context, FluidBlockingActivity.class);
                    intent.putExtra("fluid", params);
                    // Needed because context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }), RetryMapper.create(retryFlag));
    }

    public static Observable<?> retryOnError(boolean retryFlag, Observable<?> observable) {
        return observable.map(NotificationMapper.create(retryFlag)).dematerialize();
    }

    /**
     * With the flag set, a FluidException error becomes completion, so the call ends without an
     * error. Every other notification passes unchanged.
     */
    public static Notification<?> convertFluidError(boolean retryFlag, Notification<?> n) {
        if (n.isOnError()
                && retryFlag
                && Exceptions.getFinalCause(n.getThrowable()) instanceof FluidException) {
            return Notification.createOnCompleted();
        }
        return n;
    }

    /**
     * Path of a GET, POST, PUT, HEAD or DELETE annotation, else "".
     */
    public final String resolvePath(Annotation annotation) {
        if (annotation instanceof GET) {
            return ((GET) annotation).value();
        }
        if (annotation instanceof POST) {
            return ((POST) annotation).value();
        }
        if (annotation instanceof PUT) {
            return ((PUT) annotation).value();
        }
        if (annotation instanceof HEAD) {
            return ((HEAD) annotation).value();
        }
        if (annotation instanceof DELETE) {
            return ((DELETE) annotation).value();
        }
        return "";
    }
}
