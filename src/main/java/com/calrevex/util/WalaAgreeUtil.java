package com.calrevex.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calrevex.model.Feed;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.LoginHelper;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

/**
 * Process-wide cache of agree and ding states for comments. Agree requests are sent from its own
 * background thread.
 */
public class WalaAgreeUtil {

	/**
	 * 设置赞同状态后的广播消息
	 */
	public static final String ACTION_REFRESH_WLAA_STATE = "ACTION_REFRESH_WLAA_STATE";

	private Context context;

	private RequestManager commonDataLoader;

	private Vector<String> walaAgrees;
	private Hashtable<String, AgreeTask> walaTaskMap = new Hashtable<String, AgreeTask>();

	private HandlerThread handlerThread;
	private Handler mHandler;

	/**
	 * Static so removeByCommendId works without an instance. The first getInstance replaces it
	 * with an empty map.
	 */
	private  static HashMap<String, Vector<String>> walaPics;// walaid--赞同人得ids

	private HashMap<String, Integer> walaDings;// walaid--踩的状态

	private static WalaAgreeUtil instance;

	/**
	 * Only the first caller's context is kept. Later getInstance calls ignore their argument.
	 */
	private WalaAgreeUtil(Context context) {
		this.context = context;
		commonDataLoader =RequestManager.getInstance(context);

		walaAgrees = new Vector<String>();
		walaPics = new HashMap<String, Vector<String>>();

		handlerThread = new HandlerThread("threadone");
		handlerThread.start();
		// The handler runs on the background thread, so requests are queued off the main thread.
		mHandler = new Handler(handlerThread.getLooper());
	}

	public static WalaAgreeUtil getInstance(Context context) {
		if (instance == null) {
			instance = new WalaAgreeUtil(context);
		}
		return instance;
	}

	public static void removeByCommendId(String commentId){
		if(walaPics != null){
			walaPics.remove(commentId);
		}
	}

	/**
	 * 获取点赞的用户的pics url
	 * 
	 * @param commentId
	 * @return
	 */
	public Vector<String> getCommentPics(String commentId) {
		if (walaPics == null)
			return null;
		return walaPics.get(commentId);
	}
	/**
	 * 保存点赞的用户Pics url
	 * 
	 * @param commentId
	 */
	public void putCommentPics(String commentId, Vector<String> pics) {
		if (pics == null)
			pics = new Vector<String>();
		if (walaPics == null)
			walaPics = new HashMap<String, Vector<String>>();

		walaPics.put(commentId, pics);
		// 保存自己点赞得pics
		if (context != null)
			if (pics.contains(LoginHelper.getUserId(context))) {
				if (!walaAgrees.contains(commentId)) {
					walaAgrees.add(commentId);
				}
			}
	}

	/**
	 * 添加一个点赞用户
	 * 
	 * @param commentId
	 */
	public void addCommentPics(String commentId, String pic) {
		if (walaPics == null)
			walaPics = new HashMap<String, Vector<String>>();
		if (!walaPics.containsKey(commentId)) {
			Vector<String> pics = new Vector<String>();
			pics.add(pic);
			walaPics.put(commentId, pics);
		} else {
			Vector<String> pics = walaPics.get(commentId);
			if (!pics.contains(pic)) {
				pics.add(pic);
				walaPics.put(commentId, pics);
			}
		}
	}

	public void setAgreeState(){

	}

	/**
	 * @param commentId
	 * @param i
	 *            is collectflags-->2 踩
	 */
	public void addDing(String commentId, int i) {
		if (walaDings == null)
			walaDings = new HashMap<String, Integer>();
		walaDings.put(commentId, i);
	}

	/**
	 * 获取walaid的踩状态，没有记录时返回 -1。
	 * 
	 * @param commentId
	 * @return
	 */
	public int getDing(String commentId) {
		return (walaDings != null && walaDings.containsKey(commentId)) ? walaDings
				.get(commentId) : -1;
	}

	/**
	 * 是否已赞同
	 * 
	 * @param commentId
	 * @return true 已赞同 false 未赞同
	 */
	public boolean isAgreed(String commentId) {
		return walaAgrees.contains(commentId);
	}

	public void addAgree(String commentId) {
		if (!walaAgrees.contains(commentId)) {
			walaAgrees.add(commentId);
		}
	}

	public void cancelAgreed(String commentId) {
		if (walaAgrees.contains(commentId)) {
			walaAgrees.remove(commentId);
		}
	}

	/**
	 * 切换赞同状态，延迟2秒后提交请求，期间重复操作会取消之前的请求
	 * 
	 * @param commentId
	 */
	public synchronized void requestAgree(String commentId) {
		// The local state toggles immediately, so callers see the new state before any request is
		// sent.
		if (walaAgrees.contains(commentId))
			walaAgrees.remove(commentId);
		else
			walaAgrees.add(commentId);
		if (mHandler != null) {
			AgreeTask agreeTask = new AgreeTask(commentId);
			// Debounce: a newer toggle within 2 s aborts the pending task. That toggle undoes the
			// pending one, so no request is sent for the pair.
			if (walaTaskMap.containsKey(commentId)) {
				AgreeTask task = walaTaskMap.get(commentId);
				task.abort();
				walaTaskMap.remove(commentId);
				return;
			}
			walaTaskMap.put(commentId, agreeTask);
			mHandler.postDelayed(agreeTask, 2000);
		}
	}

	class AgreeTask implements Runnable {

		private String commentId;

		/**
		 * abort only clears this flag. The task stays queued and does nothing when it runs.
		 */
		private boolean runable = true;

		public AgreeTask(String commentId) {
			this.commentId = commentId;
		}

		public void abort() {
			runable = false;
		}

		@Override
		public void run() {
			if (runable) {
				// Removes itself from the map before sending, so a later toggle does not abort a
				// task that already ran.
				walaTaskMap.remove(commentId);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("commentid", commentId);
				params.put("method","com.calrevex.mobile.comment.addFlower");
				ApiRequest request = new ApiRequest(4,params, new ResponseHelper.ResponseListener<Feed>(){

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(Feed response) {

					}

					@Override
					public void onErrorResponse(ApiError error) {
					}});

				// Responses and errors are ignored, and the local agree state is not rolled back
				// on failure.
				commonDataLoader.addRequest("",request,true);
			}
		}
	}
}
