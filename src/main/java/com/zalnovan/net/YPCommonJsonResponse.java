package com.zalnovan.net;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Response envelope holding one payload object under the JSON key "data".
 */
public class YPCommonJsonResponse<T> extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public T getData() {
        return data;
    }

    /**
     * The JSON key is fixed by this annotation, so the Java field can be renamed without changing
     * parsing.
     */
    @SerializedName("data")
    private T data;

    public YPCommonJsonResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24c45451a739c7359f7baaad3c47a51e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24c45451a739c7359f7baaad3c47a51e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Passing the payload class builds YPCommonJsonResponse<clazz>, so Gson fills data as clazz
     * rather than as a map. Gson returns null for null or empty json.
     */
    public static YPCommonJsonResponse fromJson(String json, Class clazz) {
        return PatchProxy.isSupport(new Object[]{json, clazz}, null, changeQuickRedirect, true, "a8c326d251e8504db3b51f16419886c2", 4611686018427387904L, new Class[]{String.class, Class.class}, YPCommonJsonResponse.class) ? (YPCommonJsonResponse) PatchProxy.accessDispatch(new Object[]{json, clazz}, null, changeQuickRedirect, true, "a8c326d251e8504db3b51f16419886c2", new Class[]{String.class, Class.class}, YPCommonJsonResponse.class) : (YPCommonJsonResponse) new Gson().fromJson(json, YPCommonJsonResponse.type(YPCommonJsonResponse.class, clazz));
    }

    /**
     * clazz should be T's class, so that data is written with its declared fields.
     */
    public String toJson(Class<T> clazz) {
        return PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, false, "545f3448108bd517b74f206dd54a638d", 4611686018427387904L, new Class[]{Class.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, false, "545f3448108bd517b74f206dd54a638d", new Class[]{Class.class}, String.class) : new Gson().toJson(this, YPCommonJsonResponse.type(YPCommonJsonResponse.class, clazz));
    }

    /**
     * Expects exactly one type argument, matching T. The owner type is null because the class is
     * top-level.
     */
    private static ParameterizedType type(final Class rawType, final Type... typeArgs) {
        return PatchProxy.isSupport(new Object[]{rawType, typeArgs}, null, changeQuickRedirect, true, "121fa9c4775656ace44987549d2ff69f", 4611686018427387904L, new Class[]{Class.class, Type[].class}, ParameterizedType.class) ? (ParameterizedType) PatchProxy.accessDispatch(new Object[]{rawType, typeArgs}, null, changeQuickRedirect, true, "121fa9c4775656ace44987549d2ff69f", new Class[]{Class.class, Type[].class}, ParameterizedType.class) : new ParameterizedType() {
            public Type getRawType() {
                return rawType;
            }

            public Type[] getActualTypeArguments() {
                return typeArgs;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
