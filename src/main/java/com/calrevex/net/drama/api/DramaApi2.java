/*
 * Wraps the drama open api calls. Each public method builds a parameter map with params (method
 * name, the current city code and, when logged in, the member code), fires its listener's start
 * method and queues an ApiRequest through ImageLoader2 with one of the send overloads. Answers
 * pass through FeedListener, which splits them into a typed success and a failure message; each
 * method maps these onto its own listener interface, often dropping the message. getTheatreDetail
 * differs by using a typed ApiRequest and its own success test, and loadTheatreDetail adapts it to
 * DramaDetailListener.
 */
package com.calrevex.net.drama.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.CalrevexApp;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.CommonResult;
import com.calrevex.model.DramaType;
import com.calrevex.model.DramaTypeListFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.PictureListFeed;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaFeed;
import com.calrevex.model.drama.DramaListFeed;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.drama.TheatreDetailFeed;
import com.calrevex.model.drama.TheatreListFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.CityUtil;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * The show (drama) calls of the open api: lists, details, theatres, pictures and walas of a
 * show. Each call reports start, success (with what the handler parsed) or failure to its
 * listener on the main thread.
 */
public final class DramaApi2 {

    /** Details of a show or of a theatre; each caller overrides the set it loads. */
    public interface DramaDetailListener {
        /**
         * All six methods default to doing nothing. loadDramaDetail calls only the first three and
         * loadTheatreDetail only the last three, so an unoverridden failure passes silently.
         */
        default void onLoadDramaDetailStart() {
        }

        default void onLoadDramaDetailSuccess(Drama drama) {
        }

        default void onLoadDramaDetailFailed() {
        }

        default void onLoadTheatreDetailStart() {
        }

        default void onLoadTheatreDetailSuccess(TheatreDetailFeed feed) {
        }

        default void onLoadTheatreDetailFailed(String message) {
        }
    }

    /**
     * Used by loadTheatres; its failure carries no message.
     */
    public interface TheatreListener {
        void onLoadTheatreStart();

        void onLoadTheatreSuccess(List<Theatre> theatres);

        void onLoadTheatreFailed();
    }

    /**
     * Used by loadPictures; success receives the whole PictureListFeed rather than a list taken
     * from it.
     */
    public interface PictureListener {
        void onLoadPictureStart();

        void onLoadPictureSuccess(PictureListFeed feed);

        void onLoadPictureFailed();
    }

    /**
     * Used by loadComments; success gets the feed's comment list as returned, which may be null.
     */
    public interface CommentListener {
        void onLoadCommentStart();

        void onLoadCommentSuccess(List<Comment> comments);

        void onLoadCommentFailed();
    }

    /**
     * Used by loadCommentCount; the count arrives as the feed's result string, unparsed.
     */
    public interface CommentCountListener {
        void onLoadCommentCountStart();

        void onLoadCommentCountSuccess(String commentCount);

        void onLoadCommentCountFailed();
    }

    /**
     * Used by requestTheatres, which calls onLoadFinish after either outcome.
     */
    public interface TheatreCallback {
        default void onLoadStart() {
        }

        void onTheatresLoaded(List<Theatre> list);

        /**
         * By default a failure is delivered as an empty list through onTheatresLoaded, so an
         * implementation that overrides only onTheatresLoaded still receives a list on failure.
         * Overriding this method replaces that behaviour.
         */
        default void onLoadFailed() {
            onTheatresLoaded(new java.util.ArrayList<Theatre>());
        }

        default void onLoadFinish() {
        }
    }

    /**
     * Used directly by getTheatreDetail and, through an adapter, by loadTheatreDetail; it has no
     * start callback.
     */
    public interface TheatreDetailListener {
        void onLoadTheatreDetailSuccess(TheatreDetailFeed feed);

        void onLoadTheatreDetailFailed(String message);
    }

    /**
     * Shared by loadDramaList and loadTheatreDramas; the latter always passes needReload as false.
     */
    public interface DramaListCallback {
        void onLoadDramaStart();

        void onLoadDramaSuccess(DramaListFeed feed, boolean isFirst, boolean needReload);

        void onLoadDramaFailed(String errorCode, boolean needReload);
    }

    /**
     * Used by loadDramaTypes; its failure carries no message.
     */
    public interface DramaTypeLoadListener {
        void onLoadDramaTypeStart();

        void onLoadDramaTypeSuccess(List<DramaType> types);

        void onLoadDramaTypeFailed();
    }

    /**
     * Used by both getActorDramas forms; onError gets the message chosen by FeedListener.
     */
    public interface ActorDramaListener {
        void onStart();

        void onSuccess(List<Drama> dramas);

        void onError(String errorMsg);
    }

    private DramaApi2() {
    }

    /**
     * Requests here never take a caller's context; ImageLoader2 is always reached through the
     * application context.
     */
    private static Context context() {
        return CalrevexApp.getAppContext();
    }

    /**
     * Unlike DramaApi's map, this one always carries citycode, read from CityUtil at call time, so
     * a city change applies from the next request on. memberEncode is added only when logged in.
     */
    private static HashMap<String, String> params(String method) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("citycode", CityUtil.getCityCode(context()));
        if (UserManager.isLogin()) {
            params.put("memberEncode", UserManager.getMemberEncode());
        }
        return params;
    }

    /** Success is a feed whose success() holds; anything else is a failure. */
    private abstract static class FeedListener<T extends Feed> implements Response.Listener<Feed> {
        @Override
        @SuppressWarnings("unchecked")
        public void onResponse(Feed response) {
            // A null response, or one whose success() is false, becomes a failure carrying the
            // feed's message, or an empty string for null.
            if (response != null && response.success()) {
                // The cast is unchecked, so each subclass's T has to match the feed class its
                // request type produces.
                onSuccess((T) response);
            } else {
                onFailure(response == null ? "" : response.getErrorMsg());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Transport errors share the failure path, and a null error gives an empty message.
            onFailure(error == null ? "" : error.getMessage());
        }

        abstract void onSuccess(T feed);

        abstract void onFailure(String message);
    }

    /**
     * Default path: a null key, refresh true and a tag only when non-null. Every call uses it
     * except getActorDramas and getTheatreDetail.
     */
    private static void send(int type, HashMap<String, String> params, Response.Listener<Feed> listener, Object tag) {
        ApiRequest<Feed> request = new ApiRequest<>(type, params, listener);
        if (tag != null) {
            request.setTag(tag);
        }
        ImageLoader2.getInstance(context()).addRequest(null, request, true);
    }

    private static void send(int type, HashMap<String, String> params, Response.Listener<Feed> listener, Object tag, boolean useCache) {
        ApiRequest<Feed> request = new ApiRequest<>(type, params, listener);
        if (tag != null) {
            request.setTag(tag);
        }
        // useCache sets both the request's own cache flag and, inverted, the loader's refresh
        // flag. true gives shouldCache true and refresh false; false gives shouldCache false and
        // refresh true.
        request.setShouldCache(useCache);
        ImageLoader2.getInstance(context()).addRequest(null, request, !useCache);
    }

    /** A page of the shows of a type. */
    public static void loadDramaList(String dramaType, int page, int pageSize, final DramaListCallback callback,
                                     final boolean isFirst, final boolean needReload) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.dramaList");
        params.put("dramatype", dramaType == null ? "" : dramaType);
        // page is zero-based here: page 2 with pageSize 10 sends from 20, whereas
        // loadTheatreDramas counts pages from 1.
        params.put("from", String.valueOf(page * pageSize));
        params.put("maxnum", String.valueOf(pageSize));
        callback.onLoadDramaStart();
        // With T as Feed, FeedListener's cast changes nothing, and the DramaListFeed cast in
        // onSuccess is the one checked at run time.
        send(202, params, new FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                callback.onLoadDramaSuccess((DramaListFeed) (Object) feed, isFirst, needReload);
            }

            @Override
            void onFailure(String message) {
                // needReload goes to both outcomes, and the failure message is passed as the
                // errorCode argument.
                callback.onLoadDramaFailed(message, needReload);
            }
        }, null);
    }

    public static void loadDramaDetail(String dramaId, final DramaDetailListener listener) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.dramaDetail");
        params.put("dramaid", dramaId);
        listener.onLoadDramaDetailStart();
        send(201, params, new FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                // Only the Drama inside the DramaFeed is handed on. A failure reaches
                // onLoadDramaDetailFailed with its message dropped.
                listener.onLoadDramaDetailSuccess(((DramaFeed) (Object) feed).getDrama());
            }

            @Override
            void onFailure(String message) {
                listener.onLoadDramaDetailFailed();
            }
        }, null);
    }

    public static void loadTheatres(String dramaId, final TheatreListener listener) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.theatreList");
        params.put("dramaid", dramaId);
        listener.onLoadTheatreStart();
        send(203, params, new FeedListener<TheatreListFeed>() {
            @Override
            void onSuccess(TheatreListFeed feed) {
                listener.onLoadTheatreSuccess(feed.getListTheatre());
            }

            @Override
            void onFailure(String message) {
                listener.onLoadTheatreFailed();
            }
        }, null);
    }

    /** The theatres of a show, for the theatre list screen (an empty list on failure). */
    public static void requestTheatres(String dramaId, final TheatreCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.theatreList");
        params.put("dramaid", dramaId);
        callback.onLoadStart();
        // Sends the same request as loadTheatres but reports to TheatreCallback.
        send(203, params, new FeedListener<TheatreListFeed>() {
            @Override
            void onSuccess(TheatreListFeed feed) {
                // onLoadFinish follows the result in both branches, after the list, or on failure
                // the default empty list, has been delivered.
                callback.onTheatresLoaded(feed.getListTheatre());
                callback.onLoadFinish();
            }

            @Override
            void onFailure(String message) {
                callback.onLoadFailed();
                callback.onLoadFinish();
            }
        }, null);
    }

    /** Pictures of a show (tag "drama") or another related thing. */
    public static void loadPictures(String relatedId, String tag, final PictureListener listener) {
        HashMap<String, String> params = params("com.calrevex.mobile.picture.pictureList");
        params.put("relatedid", relatedId);
        params.put("tag", tag);
        listener.onLoadPictureStart();
        send(45, params, new FeedListener<PictureListFeed>() {
            @Override
            void onSuccess(PictureListFeed feed) {
                // The whole feed is passed on, not just its list.
                listener.onLoadPictureSuccess(feed);
            }

            @Override
            void onFailure(String message) {
                listener.onLoadPictureFailed();
            }
        }, null);
    }

    /** Walas about a related thing (tag "drama" ...), from offset on. */
    public static void loadComments(String tag, String relatedId, int from, int max, final CommentListener listener) {
        HashMap<String, String> params = params("com.calrevex.mobile.getCommentListV6");
        params.put("tag", tag);
        params.put("relatedid", relatedId);
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(max));
        listener.onLoadCommentStart();
        // Uses the same list method and request type as DramaApi.getQuestions, with the tag chosen
        // by the caller and numeric from and max.
        send(6, params, new FeedListener<CommentFeed>() {
            @Override
            void onSuccess(CommentFeed feed) {
                listener.onLoadCommentSuccess(feed.getCommentList());
            }

            @Override
            void onFailure(String message) {
                listener.onLoadCommentFailed();
            }
        }, null);
    }

    /** The number of walas about a related thing; flag selects the kind of walas counted. */
    public static void loadCommentCount(String tag, String relatedId, String flag, boolean useCache,
                                        final CommentCountListener listener) {
        HashMap<String, String> params = params("com.calrevex.mobile.comment.commentCount");
        params.put("tag", tag);
        params.put("relatedid", relatedId);
        params.put("flag", flag);
        listener.onLoadCommentCountStart();
        send(4, params, new FeedListener<CommonResult>() {
            @Override
            void onSuccess(CommonResult feed) {
                // CommonResult.result is passed on as a String without parsing; this call always
                // goes through the default send path.
                listener.onLoadCommentCountSuccess(feed.result);
            }

            @Override
            void onFailure(String message) {
                listener.onLoadCommentCountFailed();
            }
        }, null);
    }

    /** A theatre's details; tag marks the request so a closing screen can cancel it. */
    public static void getTheatreDetail(String tag, String theatreId, final TheatreDetailListener listener) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.theatreDetail");
        params.put("theatreid", theatreId);
        // Built from the feed class rather than a type number, so it bypasses FeedListener.
        // Success is a non-null theatre detail whatever success() says, and the failure text is
        // the response's msg.
        ApiRequest<TheatreDetailFeed> request = new ApiRequest<>(TheatreDetailFeed.class, params, new Response.Listener<TheatreDetailFeed>() {
            @Override
            public void onResponse(TheatreDetailFeed response) {
                if (response != null && response.getTheatreDetail() != null) {
                    listener.onLoadTheatreDetailSuccess(response);
                } else {
                    listener.onLoadTheatreDetailFailed(response == null ? "" : response.msg);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadTheatreDetailFailed(error == null ? "" : error.getMessage());
            }
        });
        // The tag is set even when null, unlike in send, which skips null tags.
        request.setTag(tag);
        ImageLoader2.getInstance(context()).addRequest(null, request, true);
    }

    /** A theatre's details, reported to the theatre-detail set of the listener. */
    public static void loadTheatreDetail(String tag, String theatreId, final DramaDetailListener listener) {
        // The start callback fires here because getTheatreDetail has none; the inner listener only
        // forwards both outcomes.
        listener.onLoadTheatreDetailStart();
        getTheatreDetail(tag, theatreId, new TheatreDetailListener() {
            @Override
            public void onLoadTheatreDetailSuccess(TheatreDetailFeed feed) {
                listener.onLoadTheatreDetailSuccess(feed);
            }

            @Override
            public void onLoadTheatreDetailFailed(String message) {
                listener.onLoadTheatreDetailFailed(message);
            }
        });
    }

    /** A page (from 1) of the shows on at a theatre. */
    public static void loadTheatreDramas(String theatreId, int pageNo, int pageSize, final DramaListCallback callback,
                                         final boolean isFirst) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.theatreDramaList");
        params.put("theatreid", theatreId);
        // pageNo is 1-based: pageNo 2 with pageSize 10 sends from 10, and pageNo 0 or below is
        // clamped to 0.
        params.put("from", String.valueOf(Math.max(0, pageNo - 1) * pageSize));
        params.put("maxnum", String.valueOf(pageSize));
        callback.onLoadDramaStart();
        send(202, params, new FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                // isFirst is passed through, while needReload is always false for theatre pages.
                callback.onLoadDramaSuccess((DramaListFeed) (Object) feed, isFirst, false);
            }

            @Override
            void onFailure(String message) {
                callback.onLoadDramaFailed(message, false);
            }
        }, null);
    }

    /** Shows a star performs in. */
    public static void getActorDramas(String actorId, final ActorDramaListener listener) {
        // Defaults to no cache and no tag, so the request goes out with shouldCache false and
        // refresh true.
        getActorDramas(actorId, listener, false, null);
    }

    /**
     * A star's shows; useCache lets the http layer answer from its cache, and tag marks the
     * request so the screen can cancel it.
     */
    public static void getActorDramas(String actorId, final ActorDramaListener listener, boolean useCache, Object tag) {
        HashMap<String, String> params = params("com.calrevex.mobile.star.starDramaList");
        params.put("starid", actorId);
        listener.onStart();
        // Only this call uses the send overload that sets the cache flags.
        send(202, params, new FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                listener.onSuccess(((DramaListFeed) (Object) feed).getDramaList());
            }

            @Override
            void onFailure(String message) {
                listener.onError(message);
            }
        }, tag, useCache);
    }

    /** The show types of a city. */
    public static void loadDramaTypes(String cityId, final DramaTypeLoadListener listener) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.dramaTypeList");
        params.put("cityid", cityId);
        listener.onLoadDramaTypeStart();
        send(204, params, new FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                // The list comes from getmDramaTypeList, and a failure carries no message.
                listener.onLoadDramaTypeSuccess(((DramaTypeListFeed) (Object) feed).getmDramaTypeList());
            }

            @Override
            void onFailure(String message) {
                listener.onLoadDramaTypeFailed();
            }
        }, null);
    }
}
