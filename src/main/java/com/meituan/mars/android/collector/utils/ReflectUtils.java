package com.meituan.mars.android.collector.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Throws if the field is not an Integer, or if it is null when unboxed.
     */
    public static int getStaticInt(String className, String fieldName) throws Exception {
        return (int) ((Integer) getStaticField(className, fieldName));
    }

    public static Object getStaticField(String className, String fieldName) throws Exception {
        Class clazz = Class.forName(className);
        // getField sees public fields only, inherited ones included; for a static field, get
        // ignores its argument.
        Field field = clazz.getField(fieldName);
        field.setAccessible(true);
        return field.get(clazz);
    }

    /**
     * Parameter types come from each argument's runtime class, so an Integer matches only an
     * Integer parameter, not int. A null argument throws.
     */
    public static Object newInstance2(String className, Object... args) throws Exception {
        Class<?> clazz = Class.forName(className);
        Class[] parameterTypes = new Class[args.length];
        for(int i=0;i<args.length;i++){
            parameterTypes[i]=args[i].getClass();
        }
        Constructor<?> constructor = clazz.getConstructor(parameterTypes);
        return constructor.newInstance(args);
    }

    public static Object invokeMethod(Object target, String methodName, Object... args) throws Exception {
        Class clazz = target.getClass();
        Class[] parameterTypes = new Class[args.length];
        int length = args.length;

        // Integer is mapped to int, so int parameters resolve. Other wrappers such as Long stay
        // boxed, and a parameter declared as Integer cannot be matched.
        for(int i = 0; i < length; ++i) {
            parameterTypes[i] = args[i].getClass();
            if(parameterTypes[i] == Integer.class) {
                parameterTypes[i] = Integer.TYPE;
            }
        }

        // getDeclaredMethod searches only the target's own class, so inherited methods are not
        // found.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        if(!method.isAccessible()) {
            method.setAccessible(true);
        }

        return method.invoke(target, args);
    }

    public static int invokeIntMethod(Object target, String methodName, Object... args) throws Exception {
        Class clazz = target.getClass();
        Class[] parameterTypes = new Class[args.length];
        int length = args.length;

        for(int i = 0; i < length; ++i) {
            parameterTypes[i] = args[i].getClass();
            if(parameterTypes[i] == Integer.class) {
                parameterTypes[i] = Integer.TYPE;
            }
        }

        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        if(!method.isAccessible()) {
            method.setAccessible(true);
        }

        return ((Integer)method.invoke(target, args)).intValue();
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] parameterTypes) throws Exception {
        Class clazz = Class.forName(className);
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        if(!method.isAccessible()) {
            method.setAccessible(true);
        }

        // A null receiver works only because the method is static.
        return method.invoke((Object)null, args);
    }

    /**
     * True for List and its implementations.
     */
    public static boolean isListClass(Class<?> clazz) {
        return clazz != null && java.util.List.class.isAssignableFrom(clazz);
    }
}
