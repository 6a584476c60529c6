/*
 * Routes links opened inside a page by checking them in order: phone, SMS, a link with a play id,
 * an app-scheme link, and everything else. The play-id path stores the id in MPID and either runs
 * LinkTask at once or first opens the login screen with LOGIN_REQUEST_CODE. LinkTask checks the
 * session off the main thread and starts the web seat screen when a member is logged in.
 * Subclasses can override doOtherLink to change what happens to other links.
 */
package com.calrevex;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.calrevex.movie.SeatWapActivity;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.util.url.UrlIntentRouter;
import com.calrevex.wala.LoginActivity;

/**
 * Base of the older web screens (activity pages, full-text pages): handles the links a page opens.
 * Phone and SMS links go to the system, app links (calrevex://...) to the app's screens, a link
 * carrying a play id (mpid) opens the web seat screen for that play once the member is logged in,
 * and any other link is handed to doOtherLink.
 */
public abstract class SuperLinkBaseActivity extends ShareBaseActivity {

	/**
	 * Request code for the login screen opened by the seat-link path; a subclass's result handling
	 * uses it to resume the link.
	 */
	public static final int LOGIN_REQUEST_CODE = 1001;

	public static final String PHONE_TAG = "tel:";
	public static final String SMS_TAG = "sms:";

	/** Play id of the last seat link; kept while the login screen is up. */
	protected String MPID;

	/**
	 * Handles a link the page opened. Returns false only for an empty url.
	 */
	public boolean doActionSuperLink(WebView view, String url) {
		// A blank url is the only case that returns false; every other url is handled here.
		if (StringUtils.isBlank(url)) {
			return false;
		}
		Utils.Log(TAG, "superlink: " + url);
		// The phone and SMS prefixes are checked before the URL is parsed for query parameters.
		if (url.startsWith(PHONE_TAG)) {
			startLink(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		}
		if (url.startsWith(SMS_TAG)) {
			// The prefix is swapped for smsto:, so "sms:123" becomes "smsto:123" for
			// ACTION_SENDTO.
			startLink(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + url.substring(SMS_TAG.length()))));
			return true;
		}
		Uri uri = Uri.parse(url);
		// Opaque URIs such as mailto: have no query part, and Uri.getQueryParameter throws for
		// them, so they get no play id.
		String mpid = uri.isHierarchical() ? uri.getQueryParameter("mpid") : null;
		if (StringUtils.isNotBlank(mpid)) {
			MPID = mpid;
			if (isLogin()) {
				new LinkTask().execute(MPID);
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST_CODE);
			}
			return true;
		}
		// Checked after the play id, so an app-scheme link carrying mpid still goes to the seat
		// screen.
		if ("calrevex".equalsIgnoreCase(uri.getScheme())) {
			if (!UrlIntentRouter.launchUrl(this, url)) {
				showToast("暂不支持该链接");
			}
			return true;
		}
		doOtherLink(view, url);
		return true;
	}

	/**
	 * Any link that is no phone, SMS, seat or app link: loaded in the page's own WebView.
	 */
	public void doOtherLink(WebView view, String url) {
		view.loadUrl(url);
	}

	/**
	 * A failed start, such as no app to handle the intent, is only logged.
	 */
	private void startLink(Intent intent) {
		try {
			startActivity(intent);
		} catch (Exception e) {
			Utils.Log(TAG, e.toString());
		}
	}

	/**
	 * Opens the web seat screen for the play id given (params[0]) once the session holds the
	 * logged-in member the seat page is opened for; else a toast asks the member to log in.
	 */
	public class LinkTask extends AsyncTask<String, Void, Integer> {
		private String playId;

		@Override
		protected Integer doInBackground(String... params) {
			// Kept in a field so onPostExecute can put it into the Intent.
			playId = params != null && params.length > 0 ? params[0] : null;
			if (StringUtils.isBlank(playId)) {
				return -1;
			}
			// Results are 1 when a member id is in the session, -2 when it is not, and -1 when no
			// play id was given.
			return StringUtils.isNotBlank((String) getAppSession().get("memberEncode")) ? 1 : -2;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A finishing activity must not start screens or show toasts.
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				Intent intent = new Intent(SuperLinkBaseActivity.this, SeatWapActivity.class);
				intent.putExtra("mpid", playId);
				intent.putExtra("title", getString(R.string.app_name));
				startActivity(intent);
			} else if (result == -2) {
				// A missing play id (-1) ends silently.
				showToast("请先登录");
			}
		}
	}

	/**
	 * The same continuation as LinkTask, for screens that ran the login with their own request code.
	 */
	public class LoginTask extends LinkTask {
	}
}
