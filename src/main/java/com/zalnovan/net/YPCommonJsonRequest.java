package com.zalnovan.net;

import com.android.volley.n;
import com.android.volley.s;
import com.android.volley.VolleyError;

import unnamed.ImageLoadError;
import com.calrevex.model.CommonModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Request whose body is parsed as YPCommonJsonResponse<dataClass>. The payload reaches the
 * RequestCallback only when the response reports success.
 */
public class YPCommonJsonRequest<T> extends YPRequest<YPCommonJsonResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Class dataClass;

    @Override
    public YPCommonJsonResponse parseObject(String s) throws Exception {
        // When a replacement is registered in changeQuickRedirect, PatchProxy runs it and the body
        // below is skipped. Every guarded method in these files follows the same pattern.
        if (PatchProxy
                .isSupport(
                        new Object[]{s},
                        this,
                        changeQuickRedirect,
                        false,
                        "52a254c74b2ebd10de79bbf26373b730",
                        4611686018427387904L,
                        new Class[]{String.class}, YPCommonJsonResponse.class)) {
            return (YPCommonJsonResponse) PatchProxy
                    .accessDispatch(
                            new Object[]{s},
                            this,
                            changeQuickRedirect,
                            false,
                            "52a254c74b2ebd10de79bbf26373b730",
                            new Class[]{String.class}, YPCommonJsonResponse.class);
        }
        // dataClass fixes the payload type. afterAnalyze runs only on a CommonModel payload, after
        // Gson has filled its fields.
        YPCommonJsonResponse ypCommonJsonResponse = YPCommonJsonResponse.fromJson(s, dataClass);
        if (ypCommonJsonResponse != null) {
            if (ypCommonJsonResponse.getData() != null) {
                if (ypCommonJsonResponse.getData() instanceof CommonModel) {
                    ((CommonModel) ypCommonJsonResponse.getData()).afterAnalyze();
                }
            }
        }
        // May be null for empty input and is passed on as is.
        return ypCommonJsonResponse;
    }

    public YPCommonJsonRequest(Class dataClass, final YPParam param, final RequestCallback<T> callback) {
        // The listener is built inside the super() call, before any field is set, so it captures
        // the callback parameter rather than a field.
        super(YPCommonJsonResponse.class, param, new n.a() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object o) {
                handleResponse((YPCommonJsonResponse) o);
            }

            public void handleResponse(YPCommonJsonResponse response) {
                if (PatchProxy
                        .isSupport(
                                new Object[]{response},
                                this,
                                changeQuickRedirect,
                                false,
                                "dd5a41eeed89cfa9c916fac12eededdc",
                                4611686018427387904L,
                                new Class[]{YPCommonJsonResponse.class}, Void.TYPE)) {
                    PatchProxy
                            .accessDispatch(
                                    new Object[]{response},
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "dd5a41eeed89cfa9c916fac12eededdc",
                                    new Class[]{YPCommonJsonResponse.class}, Void.TYPE);
                    return;
                }
                // A null or unsuccessful response is reported through onErrorResponse,
                // so the callback always hears that the request ended.
                if (response != null && response.success()) {
                    // Unchecked cast. If dataClass does not match T, the ClassCastException
                    // surfaces in the caller's code, not here.
                    callback.onResponse((T) response.getData(), response);
                } else {
                    callback.onErrorResponse(new VolleyError("Unsuccessful response"));
                }
            }

            @Override
            public void onErrorResponse(s error) {
                if (PatchProxy
                        .isSupport(
                                new Object[]{error},
                                this,
                                changeQuickRedirect,
                                false,
                                "8045695629813cf3022bbe3903cf4b8f",
                                4611686018427387904L,
                                new Class[]{s.class}, Void.TYPE)) {
                    PatchProxy
                            .accessDispatch(
                                    new Object[]{error},
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "8045695629813cf3022bbe3903cf4b8f",
                                    new Class[]{s.class}, Void.TYPE);
                    return;
                }
                callback.onErrorResponse(error);

            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "46ed5d0536bab5e96db95f6fa200f115", 4611686018427387904L,
                        new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "46ed5d0536bab5e96db95f6fa200f115", new Class[0], Void.TYPE);
                    return;
                }
                callback.onStart();
            }
        });
        // This guard can only follow super(), which Java requires to come first. When it
        // dispatches, dataClass stays null.
        if (PatchProxy
                .isSupport(
                        new Object[]{dataClass, param, callback},
                        this,
                        changeQuickRedirect,
                        false,
                        "a1054c82c8a77868d394e97761f2ae6b",
                        6917529027641081856L,
                        new Class[]{Class.class, YPParam.class, RequestCallback.class},
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(
                            new Object[]{dataClass, param, callback},
                            this,
                            changeQuickRedirect,
                            false,
                            "a1054c82c8a77868d394e97761f2ae6b",
                            new Class[]{Class.class, YPParam.class, RequestCallback.class},
                            Void.TYPE);
            return;
        }
        this.dataClass = dataClass;
    }

    /**
     * Receives the typed payload together with the whole envelope, the error, or the start notice.
     */
    public interface RequestCallback<T> {
        void onResponse(T arg, YPCommonJsonResponse response);

        /**
         * Either overload may be written; the other one forwards to it.
         */
        default void onErrorResponse(s error) {
            if (ErrorForwarding.enter(this)) {
                try {
                    onErrorResponse((VolleyError) error);
                    onErrorResponse(ImageLoadError.from(error));
                } finally {
                    ErrorForwarding.exit(this);
                }
            }
        }

        default void onErrorResponse(VolleyError error) {
            if (ErrorForwarding.enter(this)) {
                try {
                    if (error instanceof s) {
                        onErrorResponse((s) error);
                    }
                    onErrorResponse(ImageLoadError.from(error));
                } finally {
                    ErrorForwarding.exit(this);
                }
            }
        }

        /** The app's own error type; callers that write this overload get every error here. */
        default void onErrorResponse(ImageLoadError error) {
        }

        void onStart();
    }

    /**
     * Another name of RequestCallback, used by some callers.
     */
    public interface ResponseListener<T> extends RequestCallback<T> {
    }

    /**
     * Keeps the two onErrorResponse defaults of RequestCallback from calling each other forever.
     */
    static final class ErrorForwarding {
        private static final ThreadLocal<java.util.Set<Object>> ACTIVE = new ThreadLocal<java.util.Set<Object>>() {
            @Override
            protected java.util.Set<Object> initialValue() {
                return java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());
            }
        };

        private ErrorForwarding() {
        }

        static boolean enter(Object callback) {
            return ACTIVE.get().add(callback);
        }

        static void exit(Object callback) {
            ACTIVE.get().remove(callback);
        }
    }
}
