package com.calrevex.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.calrevex.model.Member;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps UserInfoService calls for callers. Add, query and update run the database work in
 * AsyncTask.doInBackground and report to the listener in onPostExecute with 1 on success or 2 when
 * the work threw. Clear and direct query run on the calling thread.
 */
public class UserInfoExecutor {

    /**
     * When the patch proxy reports support, each method hands its arguments to accessDispatch and
     * skips its own body, returning the dispatched value where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoExecutor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6107c244f4817c61c8759e4fc71ee0c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6107c244f4817c61c8759e4fc71ee0c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Replaces whatever user is stored with the given member. The listener gets a null member and
     * the result code.
     */
    public void executeAdd(Context context, Member feed, OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, feed, listener}, this, changeQuickRedirect, false, "88f7a07ae129ccb05ef2b4e75f9b83c1", 4611686018427387904L, new Class[]{Context.class, Member.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, feed, listener}, this, changeQuickRedirect, false, "88f7a07ae129ccb05ef2b4e75f9b83c1", new Class[]{Context.class, Member.class, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        // This clear runs synchronously, so it finishes before the background save is queued.
        // Moving it after execute would let the delete race with the insert and possibly remove
        // the new row.
        this.executeClear(context);
        AddTask add = new AddTask(context, listener);
        add.execute(feed);
    }

    /**
     * Builds a Member from the login info and queues its save without clearing existing rows
     * first. The Member is returned at once, before the save has run. Null is returned if building
     * it throws, for example when info is null, and then nothing is saved.
     */
    public Member executeAddLogin(Context context, MYUserInfo info, OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, info, listener}, this, changeQuickRedirect, false, "37b85cb3e9ec136cf989a550a19eb468", 4611686018427387904L, new Class[]{Context.class, MYUserInfo.class, OnExecutorListener.class}, Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[]{context, info, listener}, this, changeQuickRedirect, false, "37b85cb3e9ec136cf989a550a19eb468", new Class[]{Context.class, MYUserInfo.class, OnExecutorListener.class}, Member.class);
        }
        try {
            Member feed = new Member();
            // String concatenation turns the id into text, e.g. 42 becomes "42".
            feed.memberId = info.userId + "";
            // The token is stored in both memberencode and token.
            feed.memberencode = info.token;
            feed.mobile = info.mobile;
            feed.email = info.email;
            feed.nickName = info.nickName;
            feed.headpic = info.avatarUrl;
            feed.personDes = info.personalSignature;
            feed.token = info.token;
            // MYUserInfo offers nothing for these two fields, so they are saved as empty strings.
            feed.uidForYp = "";
            feed.replyAuthority = "";
            AddTask add = new AddTask(context, listener);
            add.execute(feed);
            return feed;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The listener gets the stored member, or null when none is stored or reading failed.
     */
    public void executeQuery(Context context, OnExecutorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, "c4a1ff075a591d0d3dc5a0deee0edb64", 4611686018427387904L, new Class[]{Context.class, OnExecutorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, "c4a1ff075a591d0d3dc5a0deee0edb64", new Class[]{Context.class, OnExecutorListener.class}, Void.TYPE);
            return;
        }
        QueryTask query = new QueryTask(context, listener);
        query.execute();
    }

    /**
     * Reads on the calling thread and returns null when no user row exists.
     */
    public Member executeDirectQuery(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f7b7200008bcb728f400d2d5eb9d5191", 4611686018427387904L, new Class[]{Context.class}, Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f7b7200008bcb728f400d2d5eb9d5191", new Class[]{Context.class}, Member.class);
        }
        return UserInfoService.getInstance(context).getUserInfo();
    }

    /**
     * Deletes every stored user row, on the calling thread.
     */
    public void executeClear(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "207267350e748e4621ce8c8a74a13eb5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "207267350e748e4621ce8c8a74a13eb5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        UserInfoService.getInstance(context).clear();
    }

    /**
     * The three strings travel as one array in this order, and UpdateTask reads them back by
     * position. key is matched against userid, keyword names the column and value is the new value.
     * A rejected column name throws inside doInBackground and reaches the listener as 2.
     */
    public void executeUpdate(Context context, OnExecutorListener listener, String key, String keyword, String value) {
        if (PatchProxy.isSupport(new Object[]{context, listener, key, keyword, value}, this, changeQuickRedirect, false, "f00f317b6ec511c7c2ce815bee749218", 4611686018427387904L, new Class[]{Context.class, OnExecutorListener.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener, key, keyword, value}, this, changeQuickRedirect, false, "f00f317b6ec511c7c2ce815bee749218", new Class[]{Context.class, OnExecutorListener.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        UpdateTask update = new UpdateTask(context, listener);
        update.execute(new String[]{key, keyword, value});
    }

    /**
     * Saves only params[0] and ignores any further members. Calling execute with no member throws
     * inside the try and yields 2.
     */
    public class AddTask extends AsyncTask<Member, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private OnExecutorListener listener;

        public AddTask(Context context, OnExecutorListener listener) {
            if (PatchProxy.isSupport(new Object[]{UserInfoExecutor.this, context, listener}, this, changeQuickRedirect, false, "ab3f923f515cfc78750abed87c332ff8", 6917529027641081856L, new Class[]{UserInfoExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserInfoExecutor.this, context, listener}, this, changeQuickRedirect, false, "ab3f923f515cfc78750abed87c332ff8", new Class[]{UserInfoExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.context = context;
        }

        @Override
        public Integer doInBackground(Member... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "95e5527a5aec66d0ff7a2d68b52a83ea", 4611686018427387904L, new Class[]{Member[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "95e5527a5aec66d0ff7a2d68b52a83ea", new Class[]{Member[].class}, Integer.class);
            }
            try {
                // The service is looked up with the application context taken from the stored
                // context.
                UserInfoService.getInstance(context.getApplicationContext()).save(params[0]);
                return 1;
            } catch (Exception e) {
                return 2;
            }
        }

        @Override
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "f6a03a6615ab63622147a12c907ebdf6", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "f6a03a6615ab63622147a12c907ebdf6", new Class[]{Integer.class}, Void.TYPE);
            } else if (listener != null) {
                listener.onResult(null, result);
            }
        }
    }

    /**
     * feed is written in doInBackground and read in onPostExecute. AsyncTask orders the two, so no
     * extra synchronization is needed. It stays null when the store is empty or the read throws.
     */
    public class QueryTask extends AsyncTask<Void, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private Member feed;
        private OnExecutorListener listener;

        public QueryTask(Context context, OnExecutorListener listener) {
            if (PatchProxy.isSupport(new Object[]{UserInfoExecutor.this, context, listener}, this, changeQuickRedirect, false, "b6b9b2a7445fb41c7d269eaa8d348a2a", 6917529027641081856L, new Class[]{UserInfoExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserInfoExecutor.this, context, listener}, this, changeQuickRedirect, false, "b6b9b2a7445fb41c7d269eaa8d348a2a", new Class[]{UserInfoExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.context = context;
        }

        @Override
        public Integer doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "d284927d564a469448bd84677ccd4100", 4611686018427387904L, new Class[]{Void[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "d284927d564a469448bd84677ccd4100", new Class[]{Void[].class}, Integer.class);
            }
            try {
                feed = UserInfoService.getInstance(context.getApplicationContext()).getUserInfo();
                return 1;
            } catch (Exception e) {
                return 2;
            }
        }

        @Override
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "0f36e5d34cc0f9cd90f2ff8796a16b8c", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "0f36e5d34cc0f9cd90f2ff8796a16b8c", new Class[]{Integer.class}, Void.TYPE);
            } else if (listener != null) {
                listener.onResult(feed, result);
            }
        }
    }

    /**
     * Expects exactly three strings. Fewer make params[2] throw, which is reported as 2.
     */
    public class UpdateTask extends AsyncTask<String, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private OnExecutorListener listener;

        public UpdateTask(Context context, OnExecutorListener listener) {
            if (PatchProxy.isSupport(new Object[]{UserInfoExecutor.this, context, listener}, this, changeQuickRedirect, false, "aae0e868144cf97fa53d05de872f714f", 6917529027641081856L, new Class[]{UserInfoExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserInfoExecutor.this, context, listener}, this, changeQuickRedirect, false, "aae0e868144cf97fa53d05de872f714f", new Class[]{UserInfoExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.context = context;
        }

        @Override
        public Integer doInBackground(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "1b613753ed8ba4dcee11ee16abefe365", 4611686018427387904L, new Class[]{String[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "1b613753ed8ba4dcee11ee16abefe365", new Class[]{String[].class}, Integer.class);
            }
            try {
                UserInfoService.getInstance(context.getApplicationContext()).updateKeyword(params[0], params[1], params[2]);
                return 1;
            } catch (Exception e) {
                return 2;
            }
        }

        @Override
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c57ec25e6f4fec6be019d5b4ea9720f7", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c57ec25e6f4fec6be019d5b4ea9720f7", new Class[]{Integer.class}, Void.TYPE);
            } else if (listener != null) {
                listener.onResult(null, result);
            }
        }
    }
}
