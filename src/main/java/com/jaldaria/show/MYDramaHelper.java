package com.jaldaria.show;

import android.text.TextUtils;

import com.android.volley.Response;
import com.calrevex.model.drama.DramaListFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

/**
 * Queues list requests for performances of the given id on the shared RequestManager, with the
 * list options encoded in the URL path.
 */
public class MYDramaHelper {

    public static final int ID_ALL = 0;
    public static final int ID_CONCERT = 1;
    public static final int ID_SPORTS = 2;
    public static final int ID_OPERA = 3;
    public static final int ID_DRAMA = 4;
    public static final int ID_DANCE = 5;
    public static final int ID_MUSIC = 6;
    public static final int ID_KID = 7;
    public static final int ID_OTHER = 8;
    public static final int ID_EXHIBITION = 9;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = MYDramaHelper.class.getSimpleName();

    private static final int REQUEST_NUMBER = 10;

    public MYDramaHelper() {
        // When a patch is installed for this method, PatchProxy runs it in place of the body; the
        // same check opens every method below.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "629133e660afc6464773cf49ebe7900d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "629133e660afc6464773cf49ebe7900d", new Class[0], Void.TYPE);
        }
    }

    public static YPRequest requestDramaById(int id, Response.Listener<DramaListFeed> listener) {
        if(PatchProxy.isSupport(new Object[]{id, listener}, null, changeQuickRedirect, true, "f0482af1b852c132b023702a0b2dbadf", 4611686018427387904L, new Class[]{Integer.TYPE, Response.Listener.class}, YPRequest.class)) {
            return (YPRequest)PatchProxy.accessDispatch(new Object[]{id, listener}, null, changeQuickRedirect, true, "f0482af1b852c132b023702a0b2dbadf", new Class[]{Integer.TYPE, Response.Listener.class}, YPRequest.class);
        } else {
            // Fixed options: type 0, page 1, ten per page and no search key, so id 42 yields a URL
            // ending in "42;st=0;p=1;s=10".
            return requestDrama(id, 0, 1, 10, "", listener);
        }
    }

    public static YPRequest requestDrama(int id, int type, int page, int pageSize, String searchKey,
                                         Response.Listener<DramaListFeed> listener) {
        if(PatchProxy.isSupport(new Object[]{Integer.valueOf(id), Integer.valueOf(type), Integer.valueOf(page), Integer.valueOf(pageSize), searchKey, listener}, null, changeQuickRedirect, true, "22bcda0f42ce25d2ec9aa26ca77ed3e5", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Response.Listener.class}, YPRequest.class)) {
            return (YPRequest)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(id), Integer.valueOf(type), Integer.valueOf(page), Integer.valueOf(pageSize), searchKey, listener}, null, changeQuickRedirect, true, "22bcda0f42ce25d2ec9aa26ca77ed3e5", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Response.Listener.class}, YPRequest.class);
        } else {
            // The request is already queued when it is returned, and the listener receives the
            // response parsed as DramaListFeed.
            YPParam param = YPParam.MYShow();
            param.setHttpType(0);
            // The id is a path segment and the options follow it directly as ';'-separated pairs,
            // not as a '?' query string.
            param.setUrl("https://m.shows.example/myshow/ajax/performances/" + id + build(type, page, pageSize, searchKey));
            YPRequest request = new YPRequest(DramaListFeed.class, param, listener);
            RequestManager.getInstance().addRequest(request);
            return request;
        }
    }

    /**
     * For type 4, page 2, pageSize 10 and key "x" this yields ";st=4;p=2;s=10;k=x".
     */
    private static String build(int type, int page, int pageSize, String searchKey) {
        if(PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Integer.valueOf(page), Integer.valueOf(pageSize), searchKey}, null, changeQuickRedirect, true, "e19b4608bc3cfc157ec5f33f4c822e03", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Integer.valueOf(page), Integer.valueOf(pageSize), searchKey}, null, changeQuickRedirect, true, "e19b4608bc3cfc157ec5f33f4c822e03", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(";st=").append(type).append(";p=").append(page).append(";s=")
                    .append(pageSize);
            // A null or empty key leaves out the ";k=" pair entirely.
            if (!TextUtils.isEmpty(searchKey)) {
                builder.append(";k=").append(searchKey);
            }
            return builder.toString();
        }
    }

}
