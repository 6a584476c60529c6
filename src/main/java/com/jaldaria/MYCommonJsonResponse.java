package com.jaldaria;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Response envelope whose "data" field takes a type that is picked at runtime from a Class
 * argument.
 */
public class MYCommonJsonResponse<T> extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private T data;

    public MYCommonJsonResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f4d635ca6f2dae30d83c52ca8860b1b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f4d635ca6f2dae30d83c52ca8860b1b", new Class[0], Void.TYPE);
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Generics are erased, so MYCommonJsonResponse.class alone would leave T unknown and Gson
     * would fill data with maps. For example, fromJson(json, City.class) yields data as a City.
     * Null or empty content makes Gson return null.
     */
    public static MYCommonJsonResponse fromJson(String content, Class clazz) {
        if (PatchProxy.isSupport(new Object[]{content, clazz}, null, changeQuickRedirect, true, "d8f811a72e9b64e3ab494d5170d2329d", 4611686018427387904L, new Class[]{String.class, Class.class}, MYCommonJsonResponse.class)) {
            return (MYCommonJsonResponse) PatchProxy.accessDispatch(new Object[]{content, clazz}, null, changeQuickRedirect, true, "d8f811a72e9b64e3ab494d5170d2329d", new Class[]{String.class, Class.class}, MYCommonJsonResponse.class);
        }
        return new Gson().fromJson(content, type(MYCommonJsonResponse.class, clazz));
    }


    /**
     * Serializes data by the declared type clazz1, which should match the runtime type of data.
     */
    public String toJson(Class<T> clazz1) {
        if (PatchProxy.isSupport(new Object[]{clazz1}, this, changeQuickRedirect, false, "212d111ac32416fcf4f505a621d4a049", 4611686018427387904L, new Class[]{Class.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{clazz1}, this, changeQuickRedirect, false, "212d111ac32416fcf4f505a621d4a049", new Class[]{Class.class}, String.class);
        }
        return new Gson().toJson(this, type(MYCommonJsonResponse.class, clazz1));
    }


    /**
     * Builds MYCommonJsonResponse<args...> for Gson. The owner type is null because the raw type
     * is a top-level class.
     */
    private static ParameterizedType type(final Class rawType, final Type... typeArguments) {
        if (PatchProxy.isSupport(new Object[]{rawType, typeArguments}, null, changeQuickRedirect, true, "f837bac94be7ad9f74826499eabb991d", 4611686018427387904L, new Class[]{Class.class, Type[].class}, ParameterizedType.class)) {
            return (ParameterizedType) PatchProxy.accessDispatch(new Object[]{rawType, typeArguments}, null, changeQuickRedirect, true, "f837bac94be7ad9f74826499eabb991d", new Class[]{Class.class, Type[].class}, ParameterizedType.class);
        }
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
