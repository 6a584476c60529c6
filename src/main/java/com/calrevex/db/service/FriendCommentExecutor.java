package com.calrevex.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

/**
 * Holds a map cache plus asynchronous add/clear tasks and a synchronous query, all backed by the
 * FriendCommentService singleton.
 */
public class FriendCommentExecutor {

	public static ChangeQuickRedirect changeQuickRedirect;
	private HashMap<String, Comment> mCommentCache;

	/**
	 * When PatchProxy reports support, the body is skipped and mCommentCache stays null.
	 */
	public FriendCommentExecutor() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5132cd224a464ecbd0d11eec13fc41e2",
				6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5132cd224a464ecbd0d11eec13fc41e2",
					new Class[0], Void.TYPE);
		} else {
			mCommentCache = new HashMap<>();
		}
	}

	/**
	 * 添加评论
	 */
	public void executeAdd(final Context context, final CommentFeed commentFeed, OnExecutorListener listener) {
		if (PatchProxy.isSupport(new Object[]{context, commentFeed, listener}, this, changeQuickRedirect, false, "398f8bc7a40f5387b7d0dc62b803f87e",
				4611686018427387904L, new Class[]{Context.class, CommentFeed.class, OnExecutorListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, commentFeed, listener}, this, changeQuickRedirect, false, "398f8bc7a40f5387b7d0dc62b803f87e",
					new Class[]{Context.class, CommentFeed.class, OnExecutorListener.class}, Void.TYPE);
			return;
		}

		// If the task cannot be created or started, the exception is swallowed and the listener is
		// never called.
		try {
			new AddTask(context, listener).execute(commentFeed);
		} catch (Exception e) {
		}
	}

	/**
	 * 查询所有评论
	 */
	public List<Comment> executeDirectQueryAll(final Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "168f6469bc0bd3e1f0bc2e3567ab33d9",
				4611686018427387904L, new Class[]{Context.class}, List.class)) {
			return (List<Comment>) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "168f6469bc0bd3e1f0bc2e3567ab33d9",
					new Class[]{Context.class}, List.class);
		}
		try {
			return FriendCommentService.getInstance(context).getAllData();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 清除
	 */
	public void executeClear(final Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c260d671dc433200bdf57c6ec608cc93",
				4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c260d671dc433200bdf57c6ec608cc93",
					new Class[]{Context.class}, Void.TYPE);
			return;
		}
		try {
			new ClearTask(context).execute();
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes every stored friend comment off the UI thread. Result 1 means success and 2 means an
	 * exception.
	 */
	public class ClearTask extends AsyncTask<Void, Void, Integer> {
		private Context context;

		public ClearTask(Context context) {
			if (PatchProxy.isSupport(new Object[]{FriendCommentExecutor.this, context}, this, changeQuickRedirect, false, "8f523718856bf3382930f19969f84073",
					6917529027641081856L, new Class[]{FriendCommentExecutor.class, Context.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{FriendCommentExecutor.this, context}, this, changeQuickRedirect, false, "8f523718856bf3382930f19969f84073",
						new Class[]{FriendCommentExecutor.class, Context.class}, Void.TYPE);
			} else {
				this.context = context;
			}
		}

		@Override
		public Integer doInBackground(Void... params) {
			if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "9305425d9cf7389be28688810ba41e61",
					4611686018427387904L, new Class[]{Void[].class}, Integer.class)) {
				return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "9305425d9cf7389be28688810ba41e61",
						new Class[]{Void[].class}, Integer.class);
			}
			// The application context is passed because the service keeps the context in a static
			// field.
			try {
				FriendCommentService.getInstance(context.getApplicationContext()).clear();
			} catch (Exception e) {
				return 2;
			}
			return 1;
		}

		@Override
		public void onPostExecute(Integer result) {
		}
	}

	/**
	 * Saves the comment list of the first CommentFeed argument. Result 1 means success and 2 means
	 * an exception was caught here.
	 */
	public class AddTask extends AsyncTask<CommentFeed, Void, Integer> {
		private OnExecutorListener listener;
		private Context context;

		public AddTask(Context context, OnExecutorListener listener) {
			if (PatchProxy.isSupport(new Object[]{FriendCommentExecutor.this, context, listener}, this, changeQuickRedirect, false, "efbe0390782f54ec4c656bb69843ba13",
					6917529027641081856L, new Class[]{FriendCommentExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{FriendCommentExecutor.this, context, listener}, this, changeQuickRedirect, false, "efbe0390782f54ec4c656bb69843ba13",
						new Class[]{FriendCommentExecutor.class, Context.class, OnExecutorListener.class}, Void.TYPE);
			} else {
				this.listener = listener;
				this.context = context;
			}
		}

		@Override
		public Integer doInBackground(CommentFeed... params) {
			if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "820e15a3814c8521d874fc3d54732742",
					4611686018427387904L, new Class[]{CommentFeed[].class}, Integer.class)) {
				return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "820e15a3814c8521d874fc3d54732742",
						new Class[]{CommentFeed[].class}, Integer.class);
			}
			// A null or empty commentList returns early in save and still yields 1. A null feed or
			// no arguments at all throws here and yields 2. Errors inside the insert loop are
			// caught by save itself, so they also yield 1.
			try {
				FriendCommentService.getInstance(context.getApplicationContext()).save(params[0].commentList);
			} catch (Exception e) {
				return 2;
			}
			return 1;
		}

		@Override
		public void onPostExecute(Integer result) {
			if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "3e3df09ce352f5e6b5d1ab455e2b33d0",
					4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "3e3df09ce352f5e6b5d1ab455e2b33d0",
						new Class[]{Integer.class}, Void.TYPE);
			} else if (listener != null) {
				// The first argument is always null here; only the 1/2 code is reported.
				listener.onResult(null, result);
			}
		}
	}
}
