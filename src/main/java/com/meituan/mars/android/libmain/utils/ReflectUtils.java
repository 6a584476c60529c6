package com.meituan.mars.android.libmain.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Throws if the field is missing or its value is not an Integer.
     */
    public static int getStaticInt(String className, String fieldName) throws Exception {
        return (Integer) getStaticField(className, fieldName);
    }

    /**
     * getField finds public fields only, including inherited ones. The argument to get is ignored
     * for a static field.
     */
    public static Object getStaticField(String className, String fieldName) throws Exception {
        Class<?> clazz = Class.forName(className);
        Field field = clazz.getField(fieldName);
        field.setAccessible(true);
        return field.get(clazz);
    }

    /**
     * Parameter types are the exact runtime classes of args, so null args throw. Boxed types are
     * not mapped to primitives, so an Integer argument will not match an int constructor. Only
     * public constructors are found.
     */
    static public Object newInstance(String className, Object... args) throws Exception {
        Class<?> clazz = Class.forName(className);
        Class<?>[] argsClass = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argsClass[i] = args[i].getClass();
        }
        Constructor<?> cons = clazz.getConstructor(argsClass);
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }

        return cons.newInstance(args);
    }

    /**
     * Integer and Long arguments are matched as int and long, so methods declared with Integer or
     * Long parameters cannot be reached. Other boxed types stay as they are. Only methods declared
     * on the object's own class are found, not inherited ones.
     */
    static public Object invokeMethod(Object obj, String methodName, Object... args) throws Exception {
        Class<?> clazz = obj.getClass();
        Class<?>[] argsClass = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argsClass[i] = args[i].getClass();
            if (argsClass[i] == Integer.class) {
                argsClass[i] = int.class;
            }
            if (argsClass[i] == Long.class) {
                argsClass[i] = long.class;
            }
        }

        Method method = clazz.getDeclaredMethod(methodName, argsClass);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        return method.invoke(obj, args);
    }

    /**
     * Only Integer is mapped to int here; Long is not. The result must be an Integer.
     */
    static public int invokeIntMethod(Object obj, String methodName, Object... args) throws Exception {
        Class<?> clazz = obj.getClass();
        Class<?>[] argsClass = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argsClass[i] = args[i].getClass();
            if (argsClass[i] == Integer.class) {
                argsClass[i] = int.class;
            }
        }

        Method method = clazz.getDeclaredMethod(methodName, argsClass);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        return (Integer) method.invoke(obj, args);
    }

    /**
     * The caller passes the exact parameter types, so primitive and boxed types are not adjusted.
     */
    static public Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] argsClass)
            throws Exception {
        Class<?> clazz = Class.forName(className);
        Method method = clazz.getDeclaredMethod(methodName, argsClass);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(null, args);
    }

    /**
     * Finds fields declared on the object's runtime class only, not inherited ones.
     */
    @SuppressWarnings("unchecked")
    static public <T> T getField(Object obj, String fieldName) throws Exception {
        Class<?> clazz = obj.getClass();
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return (T) field.get(obj);
    }
}
