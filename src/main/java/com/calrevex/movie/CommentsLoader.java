/*
 * Fills ExpandTextView widgets with comment text off the UI thread. queueCommentRequest pushes a
 * text and view pair onto a shared stack and wakes one LoaderThread, which starts on the first
 * request. The thread filters the HTML and posts a CommentTask to the view's activity, which then
 * sets the parsed text. Requests are taken newest first, and every access to the stack
 * synchronizes on the stack itself.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.text.Html;
import android.util.DisplayMetrics;

import com.calrevex.util.HtmlRegexUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.view.ExpandTextView;

import java.util.Stack;

import unnamed.CommentImageGetter;

public class CommentsLoader {

	CommentQueue commentQueue = new CommentQueue();
	LoaderThread loaderThread = new LoaderThread();
	private Html.ImageGetter imgGetter = new CommentImageGetter(this);
	private int width;

	public CommentsLoader(Activity ac) {
		DisplayMetrics dm = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取手机屏幕尺寸
		width = dm.widthPixels;
	}

	// 添加留言展示任务到队列中
	public void queueCommentRequest(String text, ExpandTextView view) {
		// Older pending requests for the same view are dropped, so only the newest text reaches a
		// reused view.
		commentQueue.removeRequestsFor(view);
		CommentRequest commentRequest = new CommentRequest(text, view);
		synchronized (commentQueue.requests) {
			commentQueue.requests.push(commentRequest);
			commentQueue.requests.notifyAll();
		}
		if (loaderThread.getState() == Thread.State.NEW)
			loaderThread.start();
	}

	public void stopThread() {
		loaderThread.interrupt();
	}

	class CommentQueue {
		private Stack<CommentRequest> requests = 
			new Stack<CommentRequest>();

		// 删除留言队列中的视图
		public void removeRequestsFor(ExpandTextView view) {
			synchronized (requests) {
				// The index moves on only when nothing was removed, because a removal shifts the
				// next element into slot i.
				for (int i = 0; i < requests.size();) {
					CommentRequest cr = requests.get(i);
					if (cr.view == view) {
						requests.remove(i);
					} else {
						i++;
					}
				}
			}
		}
	}

	class CommentRequest {
		public String text;
		public ExpandTextView view;

		public CommentRequest(String text, ExpandTextView view) {
			this.text = text;
			this.view = view;
		}
	}

	class LoaderThread extends Thread {
		public void run() {
			try {
				while (true) {
					synchronized (commentQueue.requests) {
						if (commentQueue.requests.size() == 0) {
							commentQueue.requests.wait();
						}
					}
					CommentRequest cr = null;
					synchronized (commentQueue.requests) {
						// The stack can be empty again after the wait, since removeRequestsFor may
						// run between the two locked sections; the null check covers that.
						if (commentQueue.requests.size() != 0)
							cr = commentQueue.requests.pop();
					}
					if (cr != null) {
						String html = HtmlRegexUtil.filterHtml(cr.text);
						CommentTask task = new CommentTask(cr.view, html);
						Activity a = (Activity) cr.view.getContext();
						a.runOnUiThread(task);
					}
					// interrupted() also clears the flag. An interrupt that comes during wait ends
					// the loop through InterruptedException instead.
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
			}
		}
	}

	class CommentTask implements Runnable {
		ExpandTextView view;

		String text;

		public CommentTask(ExpandTextView view, String text) {
			this.view = view;
			this.text = text;
		}

		public void run() {
			// Only the first 100 characters of the filtered HTML are parsed, so a 150-character
			// comment shows 100.
			if (StringUtils.isNotBlank(text) && text.length() > 100) {
				this.view.setText(Html.fromHtml(text.substring(0, 100)), true);
			} else {
				this.view.setText(Html.fromHtml(text), true);
			}
		}
	}

}
