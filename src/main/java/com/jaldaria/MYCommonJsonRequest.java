package com.jaldaria;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.model.CommonModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

/**
 * T is the type of the response's data field. It must match dataClass, because the cast to T is
 * unchecked.
 */
public class MYCommonJsonRequest<T> extends YPRequest<MYCommonJsonResponse>{
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Class dataClass;

    public MYCommonJsonRequest(final Class dataClass, YPParam param, final ResponseCallback<T> callback) {
        super(MYCommonJsonResponse.class, param, new n.a<MYCommonJsonResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(MYCommonJsonResponse object) {
                handleResponse(object);

            }

            public void handleResponse(MYCommonJsonResponse object) {
                // When a patch is registered on changeQuickRedirect, the patched body runs and the
                // original body is skipped. The same applies to every PatchProxy check below.
                if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "0e7b627a7805ca93799c8600990beb0c", 4611686018427387904L, new Class[]{MYCommonJsonResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "0e7b627a7805ca93799c8600990beb0c", new Class[]{MYCommonJsonResponse.class}, Void.TYPE);
                    return;
                }
                // A null response is dropped, so the caller gets neither onResponse nor
                // onErrorResponse for it.
                if (object != null) {
                    // A mismatch between dataClass and T does not fail here. It fails where the
                    // caller first uses data as T.
                    callback.onResponse((T) object.getData(), object);
                }
            }

            @Override
            public void onErrorResponse(s error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c33f8cebac2b51e161bb7cdabc1a23c3", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c33f8cebac2b51e161bb7cdabc1a23c3", new Class[]{s.class}, Void.TYPE);
                } else {
                    callback.onErrorResponse(error);
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22fd6d696c4c0a260a5971e32427e3e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22fd6d696c4c0a260a5971e32427e3e1", new Class[0], Void.TYPE);
                } else {
                    callback.onStart();
                }
            }
        });
        if (PatchProxy.isSupport(new Object[]{dataClass, param, callback}, this, changeQuickRedirect, false, "d245bcf83b7f10b1d265835d317df1ca", 6917529027641081856L, new Class[]{Class.class, YPParam.class, ResponseCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataClass, param, callback}, this, changeQuickRedirect, false, "d245bcf83b7f10b1d265835d317df1ca", new Class[]{Class.class, YPParam.class, ResponseCallback.class}, Void.TYPE);
            return;
        }
        // parseObject reads this to choose the concrete type of data.
        this.dataClass = dataClass;
    }

    @Override
    public MYCommonJsonResponse parseObject(String content) throws Exception {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "946887e7b2ca0e08f241256171f96455", 4611686018427387904L, new Class[]{String.class}, MYCommonJsonResponse.class)) {
            return (MYCommonJsonResponse) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "946887e7b2ca0e08f241256171f96455", new Class[]{String.class}, MYCommonJsonResponse.class);
        }
        // Passing dataClass makes data deserialize as that class, not as a generic map.
        MYCommonJsonResponse<T> response = MYCommonJsonResponse.fromJson(content, dataClass);
        // The afterAnalyze hook runs during parsing, so the callback only ever sees data that has
        // already been post-processed.
        if (response != null && response.getData() != null && response.getData() instanceof CommonModel) {
            ((CommonModel)response.getData()).afterAnalyze();
        }
        return response;
    }

    /**
     * Receives results from the request; onResponse also gets the whole envelope as well as its
     * data.
     */
    public static interface ResponseCallback<T>{
        void onResponse(T data,MYCommonJsonResponse response);

        void onErrorResponse(s error);

        void onStart();
    }
}
