/*
 * Sends drama-related open api calls and reports their results through small callback interfaces.
 * Each public method builds its parameter map with params, calls the callback's start method where
 * there is one, and queues an ApiRequest through ImageLoader2 via send. The inline listener then
 * sorts the answer: the expected feed subclass with success() true goes to the success method, and
 * anything else goes to the failure method with a message chosen by error. Requests carry a tag
 * only when the caller gives one.
 */
package com.calrevex.net.drama.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.MessageByTypeFeed;
import com.calrevex.model.MessageComm;
import com.calrevex.model.drama.Style;
import com.calrevex.model.drama.StyleListFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * Open api calls around shows: show styles, the questions asked about a show, asking one, and
 * the show reminders among the user's messages.
 */
public final class DramaApi {
    /**
     * Page size for fetchMessages, and also the multiplier that turns its page number into a from
     * offset.
     */
    private static final int MESSAGE_PAGE_SIZE = 20;

    public interface StyleListCallback {
        void onStart();

        void onSuccess(List<Style> styles, boolean first);

        void onFail(String errMsg);
    }

    public interface DramaApiCallback {
        void onLoadStarted();

        void onQuestionsLoaded(List<Comment> list);

        void onLoadFailed(String message);
    }

    public interface CommentCallback {
        void onStart();

        void onSuccess(Comment comment);

        void onFailure(String message);
    }

    public interface ResultCallback {
        void onSuccess(List<MessageComm> data);

        void onEmpty();

        void onFailure();
    }

    private DramaApi() {
    }

    /**
     * Every call here starts from this map. memberEncode is added only for a logged-in user, so
     * anonymous calls leave the key out entirely.
     */
    private static HashMap<String, String> params(String method) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", method);
        if (UserManager.isLogin()) {
            params.put("memberEncode", UserManager.getMemberEncode());
        }
        return params;
    }

    /**
     * Every call in this class is queued with a null key and refresh true. The tag is set only
     * when non-null, so callers passing null leave the request untagged.
     */
    private static void send(Context context, int type, HashMap<String, String> params, Response.Listener<Feed> listener, Object tag) {
        ApiRequest<Feed> request = new ApiRequest<>(type, params, listener);
        if (tag != null) {
            request.setTag(tag);
        }
        ImageLoader2.getInstance(context).addRequest(null, request, true);
    }

    /**
     * Chooses the failure text in order: the feed's own message when a feed arrived, else the
     * Volley error's message, else an empty string. Throwable.getMessage can still yield null.
     */
    private static String error(Feed feed, VolleyError error) {
        if (feed != null) {
            return feed.getErrorMsg();
        }
        return error == null ? "" : error.getMessage();
    }

    /** Styles (photo sets) of a show, maxnum from from; dramaId "" gives all. */
    public static void requestStyleList(String dramaId, int from, int maxnum, final StyleListCallback callback, final boolean first) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.styleList");
        // A null show id is sent as an empty string. from and maxnum go out as decimal strings.
        params.put("dramaid", dramaId == null ? "" : dramaId);
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxnum));
        // onStart fires before the request is queued. This call takes the application context
        // instead of a context passed in.
        callback.onStart();
        send(com.calrevex.CalrevexApp.getAppContext(), 205, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                // The instanceof test also rejects a null response, which then reaches onFail with
                // an empty message through error(null, null).
                if (response instanceof StyleListFeed && response.success()) {
                    // first is handed back unchanged, so the caller can tell a first load from a
                    // later page.
                    callback.onSuccess(((StyleListFeed) response).getStyleList(), first);
                } else {
                    callback.onFail(error(response, null));
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onFail(error(null, e));
            }
        }, null);
    }

    /** Questions asked about a show. */
    public static void getQuestions(Context context, String dramaId, String from, String maxnum, final DramaApiCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.getCommentListV6");
        // Questions are walas under the drama_question tag, read with the same list method as
        // other walas. from and maxnum are sent as the given strings.
        params.put("tag", "drama_question");
        params.put("relatedid", dramaId);
        params.put("from", from);
        params.put("maxnum", maxnum);
        callback.onLoadStarted();
        send(context, 6, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (response instanceof CommentFeed && response.success()) {
                    callback.onQuestionsLoaded(((CommentFeed) response).getCommentList());
                } else {
                    callback.onLoadFailed(error(response, null));
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onLoadFailed(error(null, e));
            }
        }, null);
    }

    /** Asks a question about a show; success brings the posted question. */
    public static void sendQuestion(Context context, String dramaId, String body, final CommentCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.comment.commentAdd");
        params.put("tag", "drama_question");
        params.put("relatedid", dramaId);
        params.put("body", body);
        callback.onStart();
        send(context, 6, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                // Success needs a successful CommentFeed holding at least one wala, and the first
                // one is taken as the posted question. A successful feed with a null or empty list
                // still goes to onFailure.
                List<Comment> list = response instanceof CommentFeed ? ((CommentFeed) response).getCommentList() : null;
                if (response != null && response.success() && list != null && !list.isEmpty()) {
                    callback.onSuccess(list.get(0));
                } else {
                    callback.onFailure(error(response, null));
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onFailure(error(null, e));
            }
        }, null);
    }

    /** A page (from 1) of the user's show reminders; tag marks the request. */
    public static void fetchMessages(Context context, int pageNo, Object tag, final ResultCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.message.findMessageListByType");
        params.put("type", "drama");
        // Turns the 1-based page into an offset: page 1 gives 0, page 3 gives (3 - 1) * 20 = 40,
        // and page 0 or below is clamped to 0.
        params.put("from", String.valueOf(Math.max(0, pageNo - 1) * MESSAGE_PAGE_SIZE));
        params.put("maxnum", String.valueOf(MESSAGE_PAGE_SIZE));
        // This method has no start callback, and the caller's tag is set on the request when
        // non-null.
        send(context, 118, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                // A wrong feed type, a null response or an unsuccessful feed all go to onFailure,
                // which carries no message.
                if (!(response instanceof MessageByTypeFeed) || !response.success()) {
                    callback.onFailure();
                    return;
                }
                List<MessageComm> list = ((MessageByTypeFeed) response).getMsgList();
                // A null or empty list is reported through onEmpty, kept apart from failure.
                if (list == null || list.isEmpty()) {
                    callback.onEmpty();
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onFailure();
            }
        }, tag);
    }
}
