package com.calrevex.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.ShineId;
import com.calrevex.model.json.FutureMovieListFeed;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;

import java.util.HashMap;

/**
 * Loads Movie records for callers through a per-instance memory cache, the local MovieService
 * store and, as a last resort, a network detail request. Listener result codes are 1 for success
 * and 2 for failure.
 */
public class MovieExecutor {
    /**
     * When a patch is installed this is set, and each method below forwards to the patch through
     * PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-instance cache keyed by movie id. It is not shared between executors, so a fresh
     * executor always starts with a miss.
     */
    private HashMap<String, Movie> mMovieCache;
    /**
     * Shared by every executor. These maps can be null if the static initializer was handled by a
     * patch, which is why every reader checks for null first.
     */
    private static HashMap<String, String> mMovieActorInfos;
    private static HashMap<String, String> mMovieLabels;

    static {
        // If a patch handles this initializer, both maps stay null until addMovieCache creates
        // them.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b4f8f8f7bed04dd08bc5e8ac747bf7f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b4f8f8f7bed04dd08bc5e8ac747bf7f6", new Class[0], Void.TYPE);
        } else {
            mMovieActorInfos = new HashMap<>();
            mMovieLabels = new HashMap<>();
        }
    }

    public MovieExecutor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77c5f4bb68b340b63e5cdd133e729b4d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77c5f4bb68b340b63e5cdd133e729b4d", new Class[0], Void.TYPE);
        } else {
            this.mMovieCache = new HashMap<>();
        }
    }

    /**
     * Returns "" when the map is missing or has no entry for the id. If a null headLogoInfo was
     * stored for the id, the key exists, so this returns null rather than "".
     */
    public static String getActorInfo(String movieId) {
        if (PatchProxy.isSupport(new Object[]{movieId}, null, changeQuickRedirect, true, "6c7262b757ecf4ffe8d1fb89aa0b7bf3", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{movieId}, null, changeQuickRedirect, true, "6c7262b757ecf4ffe8d1fb89aa0b7bf3", new Class[]{String.class}, String.class);
        }
        return (mMovieActorInfos == null || !mMovieActorInfos.containsKey(movieId)) ? "" : mMovieActorInfos.get(movieId);
    }

    /**
     * Same lookup rules as getActorInfo: "" for an unknown id, but a stored null label comes back
     * as null.
     */
    public static String getMovieLabel(String movieId) {
        if (PatchProxy.isSupport(new Object[]{movieId}, null, changeQuickRedirect, true, "20a08502a615bc59279596693a31203d", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{movieId}, null, changeQuickRedirect, true, "20a08502a615bc59279596693a31203d", new Class[]{String.class}, String.class);
        }
        return (mMovieLabels == null || !mMovieLabels.containsKey(movieId)) ? "" : mMovieLabels.get(movieId);
    }

    /**
     * Records the label and actor info of a movie in the shared static maps. A null movie is
     * ignored.
     */
    public static void addMovieCache(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, null, changeQuickRedirect, true, "44ca77d14aaad450fa99519da0384eb0", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, null, changeQuickRedirect, true, "44ca77d14aaad450fa99519da0384eb0", new Class[]{Movie.class}, Void.TYPE);
        } else if (movie != null) {
            // The maps are created lazily here because the static initializer may have left them
            // null.
            if (mMovieLabels == null) {
                mMovieLabels = new HashMap<>();
            }
            // A second movie with the same movieid overwrites both entries. A null movieid is
            // accepted as a HashMap key.
            mMovieLabels.put(movie.movieid, movie.label);
            if (mMovieActorInfos == null) {
                mMovieActorInfos = new HashMap<>();
            }
            mMovieActorInfos.put(movie.movieid, movie.headLogoInfo);
        }
    }

    /**
     * On a cache hit the listener is called synchronously with code 1 before this method returns.
     * Otherwise the result arrives later through QueryTask.
     */
    public void executeQuery(Context context, String movieId, OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, movieId, listener}, this, changeQuickRedirect, false, "9b7c67e43c6664e877f991788a1ec50e", 4611686018427387904L, new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, movieId, listener}, this, changeQuickRedirect, false, "9b7c67e43c6664e877f991788a1ec50e", new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        try {
            if (this.mMovieCache.containsKey(movieId)) {
                if (listener != null) {
                    listener.onResult(this.mMovieCache.get(movieId), 1);
                }
            } else {
                // A new task is built for each call because an AsyncTask instance can be executed
                // only once. AsyncTask.execute must be called from the main thread.
                new QueryTask(context, listener).execute(movieId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves the movie in the background and reports only the result code. The listener receives a
     * null movie. A null movie starts no task and gets no callback.
     */
    public void executeUpdate(Context context, Movie movie, OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, movie, listener}, this, changeQuickRedirect, false, "57867de7d82dd467164d646d97e06461", 4611686018427387904L, new Class[]{Context.class, Movie.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, movie, listener}, this, changeQuickRedirect, false, "57867de7d82dd467164d646d97e06461", new Class[]{Context.class, Movie.class, OnExecutorListener.class}, Void.TYPE);
        } else if (movie != null) {
            try {
                // The stale cache entry is dropped before saving, so the next executeQuery misses
                // the cache and reads the saved row from the store.
                if (this.mMovieCache.containsKey(movie.movieid)) {
                    this.mMovieCache.remove(movie.movieid);
                }
                new UpdateTask(context, listener).execute(movie);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Blocks the calling thread on the store lookup when the id is not cached. A store result is
     * not added to the cache. Any exception yields null.
     */
    public Movie executeDirectQuery(Context context, String movieId) {
        if (PatchProxy.isSupport(new Object[]{context, movieId}, this, changeQuickRedirect, false, "c7d2ed440296f1a8f0c4549e1fc3b676", 4611686018427387904L, new Class[]{Context.class, String.class}, Movie.class)) {
            return (Movie) PatchProxy.accessDispatch(new Object[]{context, movieId}, this, changeQuickRedirect, false, "c7d2ed440296f1a8f0c4549e1fc3b676", new Class[]{Context.class, String.class}, Movie.class);
        }
        try {
            // A null value cached under the id counts as a hit, so null is returned without
            // querying the store.
            return this.mMovieCache.containsKey(movieId) ? this.mMovieCache.get(movieId) : MovieService.getInstance(context).find(movieId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks the movie up in the local store. Only a store hit is delivered to the listener and
     * cached. A miss falls through to the network request in getMovieDetail.
     */
    public class QueryTask extends AsyncTask<String, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private OnExecutorListener listener;
        private Movie movie;
        private String movieId;

        public QueryTask(Context context, OnExecutorListener listener) {
            if (PatchProxy.isSupport(new Object[]{MovieExecutor.this, context, listener}, this, changeQuickRedirect, false, "213f0de8e35ff0826cd807d789207993", 6917529027641081856L, new Class[]{MovieExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieExecutor.this, context, listener}, this, changeQuickRedirect, false, "213f0de8e35ff0826cd807d789207993", new Class[]{MovieExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.context = context;
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "9243754a3eb4ff1bceab28fa2cc7738a", 4611686018427387904L, new Class[]{String[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "9243754a3eb4ff1bceab28fa2cc7738a", new Class[]{String[].class}, Integer.class);
            }
            try {
                // Only the first id is used. Any further ids passed to execute are ignored.
                this.movieId = params[0];
                // An empty id counts as a failure, and getMovieDetail then returns without calling
                // the listener, so no callback ever arrives.
                if (StringUtils2.isEmpty(this.movieId)) {
                    return 2;
                }
                this.movie = MovieService.getInstance(this.context.getApplicationContext()).find(this.movieId);
                return 1;
            } catch (Exception e) {
                return 2;
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "9b6ee3d691919ff2a526d7f1d4e63fc1", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "9b6ee3d691919ff2a526d7f1d4e63fc1", new Class[]{Integer.class}, Void.TYPE);
            } else if (this.movie == null) {
                MovieExecutor.this.getMovieDetail(this.movieId, this.context, this.listener);
            } else if (result.intValue() == 2) {
                MovieExecutor.this.getMovieDetail(this.movieId, this.context, this.listener);
            } else {
                // The listener is called before the movie is cached, so it cannot see this movie
                // in mMovieCache during the callback.
                if (this.listener != null) {
                    this.listener.onResult(this.movie, result);
                }
                MovieExecutor.this.mMovieCache.put(this.movieId, this.movie);
            }
        }
    }

    /**
     * Saves one movie in the background and reports 1 or 2 to the listener.
     */
    public class UpdateTask extends AsyncTask<Movie, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private OnExecutorListener listener;

        public UpdateTask(Context context, OnExecutorListener listener) {
            if (PatchProxy.isSupport(new Object[]{MovieExecutor.this, context, listener}, this, changeQuickRedirect, false, "44007a48253b5fb538c5795cc59a5a47", 6917529027641081856L, new Class[]{MovieExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieExecutor.this, context, listener}, this, changeQuickRedirect, false, "44007a48253b5fb538c5795cc59a5a47", new Class[]{MovieExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.context = context;
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(Movie... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "8d69eae42d45123ec9bf92125c2d8929", 4611686018427387904L, new Class[]{Movie[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "8d69eae42d45123ec9bf92125c2d8929", new Class[]{Movie[].class}, Integer.class);
            }
            try {
                MovieService.getInstance(this.context.getApplicationContext()).save(params[0]);
                return 1;
            } catch (Exception e) {
                return 2;
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "49c1154a49a9a7f2b60628a9683e2a9e", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "49c1154a49a9a7f2b60628a9683e2a9e", new Class[]{Integer.class}, Void.TYPE);
            } else if (this.listener != null) {
                // No movie is delivered for an update. Only the result code is passed.
                this.listener.onResult(null, result);
            }
        }
    }

    /**
     * Saves the feed's movieList in the background with the given isHot flag.
     */
    public void executeAdd(Context context, MovieFeed feed, boolean isHot, OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, feed, new Byte(isHot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "15ac269c187663a353bbfd1e06344c19", 4611686018427387904L, new Class[]{Context.class, MovieFeed.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, feed, new Byte(isHot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "15ac269c187663a353bbfd1e06344c19", new Class[]{Context.class, MovieFeed.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        try {
            new AddTask(context, isHot, listener).execute(feed);
        } catch (Exception e) {
        }
    }

    /**
     * A null feed or null list makes save throw. That is caught and reported as 2.
     */
    public class AddTask extends AsyncTask<MovieFeed, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private boolean isHot;
        private OnExecutorListener listener;

        public AddTask(Context context, boolean ishot, OnExecutorListener listener) {
            if (PatchProxy.isSupport(new Object[]{MovieExecutor.this, context, new Byte(ishot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "00848969255abee2bada05acbe42ca7e", 6917529027641081856L, new Class[]{MovieExecutor.class, Context.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieExecutor.this, context, new Byte(ishot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "00848969255abee2bada05acbe42ca7e", new Class[]{MovieExecutor.class, Context.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.context = context;
            this.isHot = ishot;
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(MovieFeed... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "1031e70e638a4b867d760e3c2491499c", 4611686018427387904L, new Class[]{MovieFeed[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "1031e70e638a4b867d760e3c2491499c", new Class[]{MovieFeed[].class}, Integer.class);
            }
            try {
                // Only params[0] is saved. The exception raised by a null context, feed or list
                // becomes result 2.
                MovieService.getInstance(this.context.getApplicationContext()).save(params[0].movieList, this.isHot);
                return 1;
            } catch (Exception e) {
                return 2;
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c115821f3013181770d27fbc2771227b", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c115821f3013181770d27fbc2771227b", new Class[]{Integer.class}, Void.TYPE);
            } else if (this.listener != null) {
                this.listener.onResult(null, result);
            }
        }
    }

    /**
     * Saves the hotMovieList of a future-movie feed. The list is stored with the isHot value
     * passed in, not forced to true.
     */
    public void executeAdd(Context context, FutureMovieListFeed feed, boolean isHot, OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, feed, new Byte(isHot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "27cce2bc30cb540ebe293411609ab8b2", 4611686018427387904L, new Class[]{Context.class, FutureMovieListFeed.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, feed, new Byte(isHot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "27cce2bc30cb540ebe293411609ab8b2", new Class[]{Context.class, FutureMovieListFeed.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        try {
            new AddMovieTask(context, isHot, listener).execute(feed);
        } catch (Exception e) {
        }
    }

    public class AddMovieTask extends AsyncTask<FutureMovieListFeed, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private boolean isHot;
        private OnExecutorListener listener;

        public AddMovieTask(Context context, boolean ishot, OnExecutorListener listener) {
            if (PatchProxy.isSupport(new Object[]{MovieExecutor.this, context, new Byte(ishot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "8660f75555482c60a8726aaf950dd30f", 6917529027641081856L, new Class[]{MovieExecutor.class, Context.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieExecutor.this, context, new Byte(ishot ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "8660f75555482c60a8726aaf950dd30f", new Class[]{MovieExecutor.class, Context.class, Boolean.TYPE, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.context = context;
            this.isHot = ishot;
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(FutureMovieListFeed... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "f4adf894a4013da73c43ea47ce07c12a", 4611686018427387904L, new Class[]{FutureMovieListFeed[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "f4adf894a4013da73c43ea47ce07c12a", new Class[]{FutureMovieListFeed[].class}, Integer.class);
            }
            try {
                // Only hotMovieList is saved from the feed.
                MovieService.getInstance(this.context.getApplicationContext()).save(params[0].hotMovieList, this.isHot);
                return 1;
            } catch (Exception e) {
                return 2;
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "3a1d8d720046cededf4186bedb4b3f89", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "3a1d8d720046cededf4186bedb4b3f89", new Class[]{Integer.class}, Void.TYPE);
            } else if (this.listener != null) {
                this.listener.onResult(null, result);
            }
        }
    }

    /**
     * Fetches one movie from the network. An empty id returns at once, and the listener is never
     * called.
     */
    public void getMovieDetail(final String movieId, final Context context, final OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{movieId, context, listener}, this, changeQuickRedirect, false, "a6b99def8656e4a551d612101df79e54", 4611686018427387904L, new Class[]{String.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieId, context, listener}, this, changeQuickRedirect, false, "a6b99def8656e4a551d612101df79e54", new Class[]{String.class, Context.class, OnExecutorListener.class}, Void.TYPE);
        } else if (!StringUtils2.isEmpty(movieId)) {
            // On success the order is: notify the listener, cache the movie, then persist it. A
            // null movie in the response produces no callback.
            ImageLoader2.getInstance(context).addRequest(null, new YPCommonJsonRequest(Movie.class, ActorParamBuilder.movieDetailParam(movieId), new YPCommonJsonRequest.RequestCallback<Movie>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.zalnovan.net.YPCommonJsonRequest.RequestCallback
                public void onResponse(Movie movie, YPCommonJsonResponse response) {
                    if (PatchProxy.isSupport(new Object[]{movie, response}, this, changeQuickRedirect, false, "ddb20ae71d26f675d4ce4ad100f1c736", 4611686018427387904L, new Class[]{Movie.class, YPCommonJsonResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{movie, response}, this, changeQuickRedirect, false, "ddb20ae71d26f675d4ce4ad100f1c736", new Class[]{Movie.class, YPCommonJsonResponse.class}, Void.TYPE);
                    } else if (movie != null) {
                        try {
                            // The single movie is wrapped in a MovieFeed so it can be stored
                            // through the list-based executeAdd. It is stored with isHot false and
                            // no listener.
                            MovieFeed feed = new MovieFeed();
                            feed.addItem(movie);
                            if (listener != null) {
                                listener.onResult(movie, 1);
                            }
                            MovieExecutor.this.mMovieCache.put(movieId, movie);
                            // store the fetched movie locally as well
                            MovieExecutor.this.executeAdd(context, feed, false, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Network errors are passed on to the listener as result code 2 with a null movie.
                @Override // com.zalnovan.net.YPCommonJsonRequest.RequestCallback
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onResult(null, 2);
                    }
                }

                @Override // com.zalnovan.net.YPCommonJsonRequest.RequestCallback
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b55b14b3bd0726183e5135f25cfeed7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b55b14b3bd0726183e5135f25cfeed7", new Class[0], Void.TYPE);
                    }
                }
            }), true);
        }
    }

    /**
     * Resolves the given id to a ShineId over the network, then loads that id through QueryTask.
     * The listener may get the movie from the store, from the network, or not at all.
     */
    public void executeYPQuery(final Context context, final String movieId, final OnExecutorListener mListener) {
        if (PatchProxy.isSupport(new Object[]{context, movieId, mListener}, this, changeQuickRedirect, false, "1cb23e4aa81e61783c01a06af89afd31", 4611686018427387904L, new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, movieId, mListener}, this, changeQuickRedirect, false, "1cb23e4aa81e61783c01a06af89afd31", new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        try {
            // The cache is checked with the id passed in, but QueryTask caches under shineId.id.
            // Later calls hit this cache only when the two ids are equal.
            if (this.mMovieCache.containsKey(movieId)) {
                if (mListener != null) {
                    mListener.onResult(this.mMovieCache.get(movieId), 1);
                }
            } else {
                YPCommonJsonRequest<ShineId> mRequest = new YPCommonJsonRequest<>(ShineId.class, ActorParamBuilder.shineIdParam(movieId), new YPCommonJsonRequest.RequestCallback<ShineId>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.zalnovan.net.YPCommonJsonRequest.RequestCallback
                    public void onResponse(ShineId shineId, YPCommonJsonResponse response) {
                        if (PatchProxy.isSupport(new Object[]{shineId, response}, this, changeQuickRedirect, false, "f31899fd53c0bed310c52f3fa84a2a3e", 4611686018427387904L, new Class[]{ShineId.class, YPCommonJsonResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{shineId, response}, this, changeQuickRedirect, false, "f31899fd53c0bed310c52f3fa84a2a3e", new Class[]{ShineId.class, YPCommonJsonResponse.class}, Void.TYPE);
                        } else if (shineId != null && response.isSuccess()) {
                            // Runs only for a non-null ShineId on a successful response. Anything
                            // else, including a network error, leaves the listener uncalled.
                            new QueryTask(context, mListener).execute(shineId.id);
                        }
                    }

                    @Override // com.zalnovan.net.YPCommonJsonRequest.RequestCallback
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override // com.zalnovan.net.YPCommonJsonRequest.RequestCallback
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a7b862018572bff5e4f748f433fc9a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a7b862018572bff5e4f748f433fc9a5", new Class[0], Void.TYPE);
                        }
                    }
                });
                RequestManager.getInstance().addRequest("", mRequest, false);
            }
        } catch (Exception e) {
        }
    }
}
