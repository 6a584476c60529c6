package com.calrevex.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.calrevex.model.drama.Drama;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps an in-memory cache of Drama objects keyed by dramaid in front of the local database, and
 * falls back to the network when neither has the entry. Listener status codes are 1 for success
 * and 2 for failure.
 */
public class DramaExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written from onPostExecute and network callbacks on the main thread. executeDirectQuery also
     * reads it on whatever thread calls it.
     */
    private Map<String, Drama> mDramaCache;

    public DramaExecutor() {
        // If PatchProxy reports a replacement for this method, the dispatched version runs and the
        // body below is skipped. Every method in these classes starts with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6e41f1cab3c7572ea09775a869fdde9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6e41f1cab3c7572ea09775a869fdde9", new Class[0], Void.TYPE);
        } else {
            this.mDramaCache = new HashMap();
        }
    }

    /**
     * Writes the drama to the database in the background. The listener, if any, gets a null drama
     * and status 1 or 2.
     */
    public void executeAdd(Context context, Drama drama, OnExecutorListener onExecutorListener) {
        if (PatchProxy.isSupport(new Object[]{context, drama, onExecutorListener}, this, changeQuickRedirect, false, "dfd3f53ab1e87c4a9dfe36dabc5188f5", 4611686018427387904L, new Class[]{Context.class, Drama.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, drama, onExecutorListener}, this, changeQuickRedirect, false, "dfd3f53ab1e87c4a9dfe36dabc5188f5", new Class[]{Context.class, Drama.class, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        // Any exception while starting the task is swallowed, and the listener is then never
        // called.
        try {
            new AddTask(context, onExecutorListener).execute(drama);
        } catch (Exception e) {
        }
    }

    /**
     * A cache hit answers synchronously, before this method returns. A miss answers later on the
     * main thread, once the database or network lookup finishes.
     */
    public void executeQuery(Context context, String dramaId, OnExecutorListener onExecutorListener) {
        if (PatchProxy.isSupport(new Object[]{context, dramaId, onExecutorListener}, this, changeQuickRedirect, false, "c6f8d485344b37b288b54089fa77e210", 4611686018427387904L, new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, dramaId, onExecutorListener}, this, changeQuickRedirect, false, "c6f8d485344b37b288b54089fa77e210", new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        try {
            if (this.mDramaCache.containsKey(dramaId)) {
                if (onExecutorListener != null) {
                    onExecutorListener.onResult(this.mDramaCache.get(dramaId), 1);
                }
            } else {
                new QueryTask(context, onExecutorListener).execute(dramaId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Blocking lookup on the calling thread: cache first, then database, never the network. A
     * database hit is not added to the cache. Returns null when nothing is found or any exception
     * is thrown.
     */
    public Drama executeDirectQuery(Context context, String dramaId) {
        Drama drama;
        if (PatchProxy.isSupport(new Object[]{context, dramaId}, this, changeQuickRedirect, false, "513b261d9ffb5c5bbf1ca5a30df61969", 4611686018427387904L, new Class[]{Context.class, String.class}, Drama.class)) {
            return (Drama) PatchProxy.accessDispatch(new Object[]{context, dramaId}, this, changeQuickRedirect, false, "513b261d9ffb5c5bbf1ca5a30df61969", new Class[]{Context.class, String.class}, Drama.class);
        }
        try {
            if (this.mDramaCache.containsKey(dramaId)) {
                drama = this.mDramaCache.get(dramaId);
            } else {
                drama = DramaService.getInstance(context).find(dramaId);
            }
            return drama;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null drama is ignored and the listener is not called.
     */
    public void executeUpdate(Context context, Drama drama, OnExecutorListener onExecutorListener) {
        if (PatchProxy.isSupport(new Object[]{context, drama, onExecutorListener}, this, changeQuickRedirect, false, "8e6f2f08d1748039b591dc66559fec5d", 4611686018427387904L, new Class[]{Context.class, Drama.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, drama, onExecutorListener}, this, changeQuickRedirect, false, "8e6f2f08d1748039b591dc66559fec5d", new Class[]{Context.class, Drama.class, OnExecutorListener.class}, Void.TYPE);
        } else if (drama != null) {
            try {
                // The cached copy is dropped before saving, so the next query rereads the saved
                // row from the database.
                if (this.mDramaCache.containsKey(drama.dramaid)) {
                    this.mDramaCache.remove(drama.dramaid);
                }
                new UpdateTask(context, onExecutorListener).execute(drama);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Network fallback, used when the database has no row for the id.
     */
    private void getDramaDetail(String dramaId, Context context, OnExecutorListener onExecutorListener) {
        if (PatchProxy.isSupport(new Object[]{dramaId, context, onExecutorListener}, this, changeQuickRedirect, false, "348b22f2753b2a27978f6eede8e3a4d1", 4611686018427387904L, new Class[]{String.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dramaId, context, onExecutorListener}, this, changeQuickRedirect, false, "348b22f2753b2a27978f6eede8e3a4d1", new Class[]{String.class, Context.class, OnExecutorListener.class}, Void.TYPE);
        } else {
            DramaApi2.loadDramaDetail(dramaId, new DramaApi2.DramaDetailListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.calrevex.net.drama.api.DramaApi2.DramaDetailListener
                public void onLoadDramaDetailStart() {
                }

                @Override // com.calrevex.net.drama.api.DramaApi2.DramaDetailListener
                public void onLoadDramaDetailSuccess(Drama drama) {
                    if (PatchProxy.isSupport(new Object[]{drama}, this, changeQuickRedirect, false, "9112296f7408ec89322349ba12dd68c6", 4611686018427387904L, new Class[]{Drama.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{drama}, this, changeQuickRedirect, false, "9112296f7408ec89322349ba12dd68c6", new Class[]{Drama.class}, Void.TYPE);
                        return;
                    }
                    try {
                        // The listener sees the fresh drama before it is cached and persisted.
                        if (onExecutorListener != null) {
                            onExecutorListener.onResult(drama, 1);
                        }
                        DramaExecutor.this.mDramaCache.put(dramaId, drama);
                        // Persists with no listener, so the result of this save is reported to no
                        // one.
                        DramaExecutor.this.executeAdd(context, drama, null);
                    } catch (Exception e) {
                    }
                }

                // The start callback does nothing. After a failed load the original listener
                // receives a null drama and status 2.
                @Override // com.calrevex.net.drama.api.DramaApi2.DramaDetailListener
                public void onLoadDramaDetailFailed() {
                    if (onExecutorListener != null) {
                        onExecutorListener.onResult(null, 2);
                    }
                }
            });
        }
    }

    /**
     * Looks up one id in the database. On a miss it hands the same listener over to the network
     * fallback.
     */
    public class QueryTask extends AsyncTask<String, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Drama drama;
        private String dramaid;
        private OnExecutorListener listener;
        private Context context;

        public QueryTask(Context context, OnExecutorListener onExecutorListener) {
            if (PatchProxy.isSupport(new Object[]{DramaExecutor.this, context, onExecutorListener}, this, changeQuickRedirect, false, "d7b06c44781c7b1ce1f197a90b4977af", 6917529027641081856L, new Class[]{DramaExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DramaExecutor.this, context, onExecutorListener}, this, changeQuickRedirect, false, "d7b06c44781c7b1ce1f197a90b4977af", new Class[]{DramaExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = onExecutorListener;
            this.context = context;
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(String... strArr) {
            // 2 is the failure status, returned for an empty id or any exception.
            Integer num = 2;
            if (PatchProxy.isSupport(new Object[]{strArr}, this, changeQuickRedirect, false, "38591e6fd2a0f838fa56f433f748dd34", 4611686018427387904L, new Class[]{String[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{strArr}, this, changeQuickRedirect, false, "38591e6fd2a0f838fa56f433f748dd34", new Class[]{String[].class}, Integer.class);
            }
            try {
                this.dramaid = strArr[0];
                if (StringUtils2.isEmpty(this.dramaid)) {
                    return num;
                }
                // The application context is passed because DramaService keeps the context in a
                // static field that outlives this task.
                this.drama = DramaService.getInstance(this.context.getApplicationContext()).find(this.dramaid);
                // Status 1 is returned even when find returns no drama. onPostExecute checks drama
                // for null instead.
                return 1;
            } catch (Exception e) {
                return num;
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer num) {
            if (PatchProxy.isSupport(new Object[]{num}, this, changeQuickRedirect, false, "72f22776478ff55ec8f5bfbef2095ecd", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{num}, this, changeQuickRedirect, false, "72f22776478ff55ec8f5bfbef2095ecd", new Class[]{Integer.class}, Void.TYPE);
            } else if (this.drama == null) {
                DramaExecutor.this.getDramaDetail(this.dramaid, this.context, this.listener);
            } else if (num.intValue() == 2) {
                DramaExecutor.this.getDramaDetail(this.dramaid, this.context, this.listener);
            } else {
                if (this.listener != null) {
                    this.listener.onResult(this.drama, num);
                }
                // Only ids found in the database are cached here. Network results are cached by
                // getDramaDetail.
                DramaExecutor.this.mDramaCache.put(this.dramaid, this.drama);
            }
        }
    }

    /**
     * Saves the drama after executeUpdate has evicted its cache entry. It reports only a status,
     * never the drama.
     */
    public class UpdateTask extends AsyncTask<Drama, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnExecutorListener listener;
        private Context context;

        public UpdateTask(Context context, OnExecutorListener onExecutorListener) {
            if (PatchProxy.isSupport(new Object[]{DramaExecutor.this, context, onExecutorListener}, this, changeQuickRedirect, false, "fcd2baec8220ebcc8f21ff7ae887157b", 6917529027641081856L, new Class[]{DramaExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DramaExecutor.this, context, onExecutorListener}, this, changeQuickRedirect, false, "fcd2baec8220ebcc8f21ff7ae887157b", new Class[]{DramaExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = onExecutorListener;
            this.context = context;
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(Drama... drama) {
            Integer num = 1;
            if (PatchProxy.isSupport(new Object[]{drama}, this, changeQuickRedirect, false, "97d7534344e83d7b4415024d1d78e088", 4611686018427387904L, new Class[]{Drama[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{drama}, this, changeQuickRedirect, false, "97d7534344e83d7b4415024d1d78e088", new Class[]{Drama[].class}, Integer.class);
            }
            try {
                // Only the first drama passed to execute is saved.
                DramaService.getInstance(this.context.getApplicationContext()).save(drama[0]);
            } catch (Exception e) {
                num = 2;
            }
            return num;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer num) {
            if (PatchProxy.isSupport(new Object[]{num}, this, changeQuickRedirect, false, "2ff8ae6626461dee81fae9cc25365f52", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{num}, this, changeQuickRedirect, false, "2ff8ae6626461dee81fae9cc25365f52", new Class[]{Integer.class}, Void.TYPE);
            } else if (this.listener != null) {
                this.listener.onResult(null, num);
            }
        }
    }

    /**
     * Does the same work as UpdateTask. DramaService.save replaces an existing row, so add and
     * update both upsert.
     */
    public class AddTask extends AsyncTask<Drama, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnExecutorListener listener;
        private Context context;

        public AddTask(Context context, OnExecutorListener onExecutorListener) {
            if (PatchProxy.isSupport(new Object[]{DramaExecutor.this, context, onExecutorListener}, this, changeQuickRedirect, false, "6dc58aa313d277b02c86800cb3760774", 6917529027641081856L, new Class[]{DramaExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DramaExecutor.this, context, onExecutorListener}, this, changeQuickRedirect, false, "6dc58aa313d277b02c86800cb3760774", new Class[]{DramaExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = onExecutorListener;
            this.context = context;
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(Drama... drama) {
            Integer num = 1;
            if (PatchProxy.isSupport(new Object[]{drama}, this, changeQuickRedirect, false, "240fa03949f60d3dc748c246037e3517", 4611686018427387904L, new Class[]{Drama[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{drama}, this, changeQuickRedirect, false, "240fa03949f60d3dc748c246037e3517", new Class[]{Drama[].class}, Integer.class);
            }
            try {
                DramaService.getInstance(this.context.getApplicationContext()).save(drama[0]);
            } catch (Exception e) {
                num = 2;
            }
            return num;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer num) {
            if (PatchProxy.isSupport(new Object[]{num}, this, changeQuickRedirect, false, "0bc3c7b64f3296bded40da720a7eac2b", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{num}, this, changeQuickRedirect, false, "0bc3c7b64f3296bded40da720a7eac2b", new Class[]{Integer.class}, Void.TYPE);
            } else if (this.listener != null) {
                this.listener.onResult(null, num);
            }
        }
    }
}
