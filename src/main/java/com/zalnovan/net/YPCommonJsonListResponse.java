package com.zalnovan.net;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Response envelope whose data field is a list. The element type is supplied at runtime because T
 * is erased and Gson could not otherwise tell what to build.
 */
public class YPCommonJsonListResponse<T> extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<T> getData() {
        return data;
    }

    private List<T> data;

    public YPCommonJsonListResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "568da931e05ad0013e672504fb7f9792", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "568da931e05ad0013e672504fb7f9792", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds the type YPCommonJsonListResponse<clazz> so Gson fills data with clazz objects; with
     * the raw class it would produce maps. Gson returns null for null or empty json.
     */
    public static YPCommonJsonListResponse fromJson(String json, Class clazz) {
        return PatchProxy.isSupport(new Object[]{json, clazz}, null, changeQuickRedirect, true, "09af3a9fcca9b45dd818636c33b22900", 4611686018427387904L, new Class[]{String.class, Class.class}, YPCommonJsonListResponse.class) ? (YPCommonJsonListResponse) PatchProxy.accessDispatch(new Object[]{json, clazz}, null, changeQuickRedirect, true, "09af3a9fcca9b45dd818636c33b22900", new Class[]{String.class, Class.class}, YPCommonJsonListResponse.class) : (YPCommonJsonListResponse) new Gson().fromJson(json, YPCommonJsonListResponse.type(YPCommonJsonListResponse.class, clazz));
    }

    /**
     * clazz should be T's class, so that the list elements are written with their declared fields.
     */
    public String toJson(Class<T> clazz) {
        return PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, false, "24ff4434d3cd084b466f059e1ae180fc", 4611686018427387904L, new Class[]{Class.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, false, "24ff4434d3cd084b466f059e1ae180fc", new Class[]{Class.class}, String.class) : new Gson().toJson(this, YPCommonJsonListResponse.type(YPCommonJsonListResponse.class, clazz));
    }

    /**
     * Hand-made ParameterizedType with no owner type. typeArgs should hold exactly one type,
     * matching the single parameter T.
     */
    private static ParameterizedType type(final Class rawType, final Type... typeArgs) {
        return PatchProxy.isSupport(new Object[]{rawType, typeArgs}, null, changeQuickRedirect, true, "eea6345982ef2a7339b960a5c5e78243", 4611686018427387904L, new Class[]{Class.class, Type[].class}, ParameterizedType.class) ? (ParameterizedType) PatchProxy.accessDispatch(new Object[]{rawType, typeArgs}, null, changeQuickRedirect, true, "eea6345982ef2a7339b960a5c5e78243", new Class[]{Class.class, Type[].class}, ParameterizedType.class) : new ParameterizedType() {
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
