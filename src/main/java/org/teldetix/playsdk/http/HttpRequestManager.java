/*
 * Runs HTTP GET and form-encoded POST calls with Apache HttpClient and passes the outcome to a
 * callback through a background task. request() drops a call whose URL md5 is already in the
 * static requestKey list. Otherwise it records the key and starts an HttpRequestTask, whose
 * doInBackground calls touchIfaceServer, which dispatches to postRequest or doGet. onPostExecute
 * frees the key and routes the result. A String result is a 200 body, an Integer is a non-200
 * status from doGet, and null covers exceptions, POST failures and unknown method values.
 */
package org.teldetix.playsdk.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.teldetix.playsdk.utils.DebugLog;
import org.teldetix.playsdk.utils.StringUtils;

public class HttpRequestManager implements IHttpRequest {
	/**
	 * Used in milliseconds for both the connect timeout and the socket read timeout of every
	 * client built here.
	 */
	public static final int TIME_OUT = 10000;
	public static final int METHOD_POST = 1;
	public static final int METHOD_GET = 2;
	/**
	 * Holds only the most recently started task; each accepted request() call overwrites it.
	 */
	private HttpAsyncTask asyncTask;
	// 已发出请求的url的md5，避免重复请求
	public static List requestKey;
	/**
	 * POST形式的http请求
	 */
	private static Object postRequest(String url, List nameValuePairs) {
		// Each call builds its own client and shuts its connection manager down in finally, so the
		// body must be fully read inside the try before the method returns.
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);

		HttpClient httpClient = new DefaultHttpClient(params);
		HttpPost httpPost = new HttpPost(url); // URL
		try {
			httpPost.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpClient.execute(httpPost);
			// A non-200 status falls through to return null, so a failed POST reaches the callback
			// as onFailed(-1) with no status code.
			if (response.getStatusLine().getStatusCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String line = null;
				StringBuffer bf = new StringBuffer("");
				// readLine strips line breaks, so a body of "a", newline, "b" comes back as "ab".
				while ((line = br.readLine()) != null) {
					bf.append(line);
				}
				return bf.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭连接
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * GET形式的http请求
	 */
	public Object doGet(String url) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);

		HttpClient httpClient = new DefaultHttpClient(params);
		HttpGet httpGet = new HttpGet(url); // URL
		try {
			long t = System.currentTimeMillis();
			// The t header carries the current time XORed with a fixed mask, while sign is the md5
			// of the unmasked time joined with two fixed strings; both headers must be built from
			// the same t.
			httpGet.addHeader("t", StringUtils.toStr((0x3be074d5L ^ t), "") );
			httpGet.addHeader("sign", StringUtils.md5(t + "SIGN_SECRET_PLACEHOLDER" + "1.0.0"));
			httpGet.addHeader("Accept-Encoding", "gzip");
			HttpResponse response = httpClient.execute(httpGet);
			
			// Unlike postRequest, a non-200 status is returned as an Integer so the callback
			// receives the real code; for example, 404 becomes onFailed(404).
			if (response.getStatusLine().getStatusCode() != 200) {
                return response.getStatusLine().getStatusCode();
            }
			
			Header contentHeader = response.getFirstHeader("Content-Encoding");
			InputStream instream = response.getEntity().getContent();

			// Gzip is detected by a case-insensitive substring match on Content-Encoding; the gzip
			// branch decodes as UTF-8, while the plain branch uses the platform default charset.
			if (contentHeader != null
					&& contentHeader.getValue().toLowerCase()
							.indexOf("gzip") >= 0) {
				GZIPInputStream gzin = new GZIPInputStream(instream);
				InputStreamReader xmlreader = new InputStreamReader(gzin,
						"utf-8");
				BufferedReader br = new BufferedReader(xmlreader);

				String line = null;
				StringBuffer bf = new StringBuffer("");
				while ((line = br.readLine()) != null) {
					bf.append(line);
				}
				return bf.toString();
			} else {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						instream));

				String line = null;
				StringBuffer bf = new StringBuffer("");
				while ((line = br.readLine()) != null) {
					bf.append(line);
				}
				return bf.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭连接
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	// method=1, post,  method=2, get
	public Object touchIfaceServer(String url, int method, List nameValuePairs) {
		Object result = null;
		// A method value other than METHOD_POST or METHOD_GET leaves result null, which the task
		// reports as onFailed(-1).
		switch (method) {
		case 1:
			result = postRequest(url, nameValuePairs);
			break;
		case 2:
			result = doGet(url);
			break;
		}
		return result;
	}

	@Override
	public void cancel() {
		

	}

	@Override
	public String getDataString() {

		return null;
	}

	@Override
	public boolean isCancel() {

		return false;
	}

	@Override
	public void request(String url, int type, List nameValuePairs,
			IHttpRequestCallBack requestCallBack) {
		// The list is created lazily and shared by all instances, keyed by the md5 of the URL, so
		// a second call for the same URL is ignored until the first task's onPostExecute removes
		// its key.
		if(requestKey == null) requestKey = new ArrayList();
		if(requestKey.indexOf(StringUtils.md5(url)) < 0){
			DebugLog.log("requesturl:", url);
			requestKey.add( StringUtils.md5(url) );
			asyncTask = new HttpRequestTask(this, url, type, nameValuePairs,
					requestCallBack);
			asyncTask.execute();
		}
		
	}


	/** Does the call in the background and reports it to the callback on the main thread. */
	static class HttpRequestTask extends HttpAsyncTask {
		/**
		 * Kept so doInBackground can reuse the manager's touchIfaceServer dispatch.
		 */
		private final HttpRequestManager manager;
		private final String url;
		private final int type;
		private final List nameValuePairs;
		private final IHttpRequestCallBack callBack;

		HttpRequestTask(HttpRequestManager manager, String url, int type, List nameValuePairs,
				IHttpRequestCallBack callBack) {
			this.manager = manager;
			this.url = url;
			this.type = type;
			this.nameValuePairs = nameValuePairs;
			this.callBack = callBack;
		}

		@Override
		protected Object doInBackground(Void... voids) {
			return manager.touchIfaceServer(url, type, nameValuePairs);
		}

		@Override
		protected void onPostExecute(Object result) {
			// the same url may be requested again once this request has answered
			if (requestKey != null) {
				requestKey.remove(StringUtils.md5(url));
			}
			// The key is freed before this check, so even a request without a callback unblocks
			// its URL; isCancel here always returns false, so only a null callback stops delivery.
			if (callBack == null || manager.isCancel()) {
				return;
			}
			// A String goes to onSuccess, an Integer status from doGet goes to onFailed with that
			// code, and null or any other value goes to onFailed(-1).
			if (result instanceof String) {
				callBack.onSuccess(result);
			} else {
				callBack.onFailed(result instanceof Integer ? (Integer) result : -1);
			}
		}
	}
}
