package com.meituan.android.common.locate.provider;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.locate.platform.logs.LocateLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContextProvider {

    public static Context appContext;

    /**
     * When setAppContext was never called, this falls back to the current Application's base
     * context. A failed lookup returns null and is retried on the next call.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            Application application = findApplication();
            if (application != null) {
                appContext = application.getBaseContext();
            }
        }
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void logError(String error) {
        LocateLogger.log("ContextProvider getApplication failed: " + error);
    }

    /**
     * 通过反射 ActivityThread 获取当前 Application
     */
    public static Application findApplication() {
        // Only the four checked reflection exceptions below are caught; runtime exceptions reach
        // the caller.
        Method method = null;
        Object object = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            if (clazz == null) {
                return null;
            }
            method = clazz.getMethod("currentActivityThread");
            if (method == null) {
                return null;
            }
            // Accessibility is set only around the invoke and reset right after it.
            method.setAccessible(true);
            object = method.invoke(null);
            method.setAccessible(false);
            if (object == null) {
                return null;
            }

            method = object.getClass().getMethod("getApplication");
            if (method == null) {
                return null;
            }
            object = method.invoke(object);
            // getApplication can yield null, and the instanceof check maps that to null.
            if (object instanceof Application) {
                return (Application) object;
            } else {
                return null;
            }
        } catch (ClassNotFoundException e) {
            logError(e.getMessage());
            return null;
        } catch (NoSuchMethodException e) {
            logError(e.getMessage());
            return null;
        } catch (IllegalAccessException e) {
            logError(e.getMessage());
            return null;
        } catch (InvocationTargetException e) {
            logError(e.getMessage());
            return null;
        }
    }
}
