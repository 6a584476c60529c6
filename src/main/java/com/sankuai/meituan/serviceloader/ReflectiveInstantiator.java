/*
 * Loads a class by name through the given loader, running its static initializers, and invokes a
 * matching constructor through setAccessible, even a private one. Any throwable along the way is
 * passed to ServiceLoaderManager.reportError and turns into null.
 */
package com.sankuai.meituan.serviceloader;

import java.lang.reflect.Constructor;

/**
 * Creates service implementations by class name: the constructor whose parameters accept the
 * given arguments (none: the no-argument constructor). Returns null when the class cannot be
 * loaded or built.
 */
public final class ReflectiveInstantiator {

    private ReflectiveInstantiator() {
    }

    public static Object createInstance(ClassLoader loader, String className, Object... args) {
        try {
            Class<?> cls = Class.forName(className, true, loader);
            // A null or empty argument array always uses the no-argument constructor. A class
            // without one throws, which is reported and gives null.
            if (args == null || args.length == 0) {
                Constructor<?> c = cls.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            }
            // The first constructor in the array that fits is used. When none fits, null is
            // returned without a report.
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length != args.length) {
                    continue;
                }
                boolean fits = true;
                for (int i = 0; i < types.length && fits; i++) {
                    // A null argument fits any reference parameter but no primitive one. Other
                    // arguments are checked against the boxed type, so (Context, 5) fits a
                    // (Context, int) constructor.
                    fits = args[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(args[i]);
                }
                if (fits) {
                    c.setAccessible(true);
                    return c.newInstance(args);
                }
            }
            return null;
        } catch (Throwable t) {
            ServiceLoaderManager.reportError(t);
            return null;
        }
    }

    /**
     * Maps a primitive type to its wrapper class. The final branch serves char, the only parameter
     * primitive not tested above.
     */
    private static Class<?> wrap(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) {
            return Integer.class;
        }
        if (t == long.class) {
            return Long.class;
        }
        if (t == boolean.class) {
            return Boolean.class;
        }
        if (t == double.class) {
            return Double.class;
        }
        if (t == float.class) {
            return Float.class;
        }
        if (t == short.class) {
            return Short.class;
        }
        if (t == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
