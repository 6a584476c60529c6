package com.meituan.android.common.locate.megrez.library.sensor;

import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public class ErrorProvider {

    public static boolean isExceptionHappend;

    public static int sReasonCode;

    public static CopyOnWriteArrayList<Object> mErrorListeners = new CopyOnWriteArrayList<>();

    public static void addListener(ErrorHappenListener listener) {
        MegrezLogUtils.d("addlistener errorlistener");
        mErrorListeners.add(listener);
    }

    /**
     * Accepted only if the object's own class declares onNewErrorHappended(int). getDeclaredMethod
     * ignores superclasses, so an inherited method returns false.
     */
    public static boolean addListener(Object object) {
        MegrezLogUtils.d("addlistener obj");
        if (getTargetMethod(object) == null) {
            return false;
        }

        mErrorListeners.add(object);
        return true;
    }

    /**
     * Iterates a copy-on-write snapshot, so listeners may add or remove themselves during
     * dispatch. A failure in one listener is logged and does not stop the rest.
     */
    public static void dispatchError(int error) {
        MegrezLogUtils.d("dispatchError error");
        for (Object listener : mErrorListeners) {
            try {
                if (listener instanceof ErrorHappenListener) {
                    ((ErrorHappenListener) listener).onNewErrorHappended(error);
                    continue;
                }
            } catch (Throwable throwable) {
                MegrezLogUtils.log(throwable);
            }

            // 非接口实现或接口回调抛出异常时，通过反射调用
            Method method = getTargetMethod(listener);
            if (method == null) {
                continue;
            }

            try {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                method.invoke(listener, error);
            } catch (Throwable throwable) {
                MegrezLogUtils.log(throwable);
            }
        }
    }

    public static int getReasonCode() {
        return sReasonCode;
    }

    public static Method getTargetMethod(Object object) {
        Class<?> clazz = object.getClass();

        try {
            return clazz.getDeclaredMethod("onNewErrorHappended", int.class);
        } catch (Throwable throwable) {
            MegrezLogUtils.d("ErrorProvider" + throwable.getMessage());
            return null;
        }
    }

    public static boolean isExceptionHappend() {
        return isExceptionHappend;
    }

    public static boolean removeListener(Object object) {
        MegrezLogUtils.d("removeListener obj");
        return mErrorListeners.remove(object);
    }

    /**
     * The reason code goes back to 1, the same code used for a failed engine report. Check
     * isExceptionHappend instead of the code.
     */
    public static void reset() {
        isExceptionHappend = false;
        sReasonCode = 1;
    }

    public static void setExceptionHolder(int reasonCode) {
        isExceptionHappend = true;
        sReasonCode = reasonCode;

        dispatchError(reasonCode);
    }

    /**
     * Notifies listeners without setting the exception flag or the reason code.
     */
    public static void test() {
        dispatchError(1);
    }

    public interface ErrorHappenListener {

        void onNewErrorHappended(int errorCode);
    }
}
