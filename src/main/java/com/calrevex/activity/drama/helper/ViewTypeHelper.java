/*
 * Climbs the class chain from klass and returns the first type argument of the first generic
 * superclass whose argument is a class or a parameterized type, throwing when none is found.
 */
package com.calrevex.activity.drama.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the view class of a presenter: the first type argument of the nearest generic superclass,
 * e.g. ShowDetailView for ShowDetailActivity extends ActivityPresenterImpl&lt;ShowDetailView&gt;.
 */
public class ViewTypeHelper {

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericType(Class<?> klass) {
        Class<?> current = klass;
        while (current != null && current != Object.class) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (arguments.length > 0) {
                    Type argument = arguments[0];
                    // A parameterized argument yields its raw class, for example List for
                    // List<String>; a type variable is skipped and the search moves on to the next
                    // superclass.
                    if (argument instanceof Class) {
                        return (Class<T>) argument;
                    }
                    if (argument instanceof ParameterizedType) {
                        return (Class<T>) ((ParameterizedType) argument).getRawType();
                    }
                }
            }
            current = current.getSuperclass();
        }
        throw new IllegalArgumentException("No view type argument on " + klass.getName());
    }
}
