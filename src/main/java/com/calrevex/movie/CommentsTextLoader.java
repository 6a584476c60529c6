/*
 * Runs the same queue and worker scheme as CommentsLoader for plain TextView widgets. Callers
 * queue text with a target view, and the newest request for each view replaces older ones. A
 * single background thread, started lazily, pops requests newest first and filters their HTML. It
 * then posts the parsed text back on the view's activity UI thread.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.calrevex.util.HtmlRegexUtil;
import com.calrevex.util.StringUtils;

import java.util.Stack;

import unnamed.CommentTextImageGetter;

public class CommentsTextLoader {

	CommentQueue commentQueue = new CommentQueue();
	LoaderThread loaderThread = new LoaderThread();
	private Html.ImageGetter imgGetter = new CommentTextImageGetter(this);
	private int width;

	public CommentsTextLoader(Activity ac) {
		DisplayMetrics dm = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取手机屏幕尺寸
		width = dm.widthPixels;
	}

	// 添加文字展示任务到队列中
	public void queueCommentRequest(String text, TextView view) {
		// Removing pending requests for this view first means a reused row ends up showing only
		// its latest text.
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
		public void removeRequestsFor(TextView view) {
			synchronized (requests) {
				// i is not advanced after a removal, so the element that slides into position i is
				// checked too.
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
		public TextView view;

		public CommentRequest(String text, TextView view) {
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
						// A null cr is possible when another thread removed the only request after
						// the wait returned.
						if (commentQueue.requests.size() != 0)
							cr = commentQueue.requests.pop();
					}
					if (cr != null) {
						String html = HtmlRegexUtil.filterHtml(cr.text);
						CommentTask task = new CommentTask(cr.view, html);
						Activity a = (Activity) cr.view.getContext();
						a.runOnUiThread(task);
					}
					// interrupted() clears the flag when it ends the loop. An interrupt during
					// wait leaves through the catch block.
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
			}
		}
	}

	class CommentTask implements Runnable {
		TextView view;

		String text;

		public CommentTask(TextView view, String text) {
			this.view = view;
			this.text = text;
		}

		public void run() {
			// Text is cut to 200 characters before parsing; a 250-character string shows its first
			// 200.
			if (StringUtils.isNotBlank(text) && text.length() > 200) {
				this.view.setText(Html.fromHtml(text.substring(0, 200)));
			} else {
				this.view.setText(Html.fromHtml(text));
			}
		}
	}

}
