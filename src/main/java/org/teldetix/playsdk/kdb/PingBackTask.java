package org.teldetix.playsdk.kdb;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.DebugLog;
import org.teldetix.playsdk.utils.NetWorkTypeUtils;
import org.teldetix.playsdk.utils.StringUtils;

/**
 * doSuccess, doFailed, cancel and clearAll do nothing here; subclasses override them to react to
 * the outcome.
 */
public class PingBackTask {
    public static final int REQ_GET = 1;
    public static final int REQ_POST = 2;
    private String url;
    private int requestMethod;
    private Object[] args;

    /**
     * Only method == 1 (REQ_GET) sends a GET; every other value, including REQ_POST, sends a POST
     * with args as the form body.
     */
    public PingBackTask(String url, int method, Object... args) {
        this.requestMethod = method;
        this.url = url;
        this.args = args;
    }

    public void doSuccess() {

    }

    public void doFailed() {

    }

    public void cancel() {

    }

    public void clearAll() {

    }

    /**
     * Only the first argument is used, and it must be a String; it becomes the "kdb" form field.
     * Returns null when no arguments are given.
     */
    protected List getNameValue(Object... obj) {
        List kdbList = null;
        if (!StringUtils.isEmptyArray(obj)) {
            kdbList = new ArrayList();
            kdbList.add(new BasicNameValuePair("kdb", (String) obj[0]));
            DebugLog.log("kdb", (String) obj[0]);
        }
        return kdbList;
    }

    protected void doInBackground() {
        // When the network is OFF nothing is sent, and neither doSuccess nor doFailed is called.
        NetWorkTypeUtils.NetworkStatus nns = NetWorkTypeUtils.getNetworkStatus(ConstansManager.getContext());
        boolean netOn = nns != NetWorkTypeUtils.NetworkStatus.OFF;
        if (netOn) {
            int httpStatusCode;
            if (requestMethod == 1) {
                HttpGet get = null;
                try {
                    get = new HttpGet(url);
                    HttpParams httpParams = new BasicHttpParams();
                    // Sets 20-second connect and read timeouts.
                    HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
                    HttpConnectionParams.setSoTimeout(httpParams, 20000);
                    DefaultHttpClient client = new DefaultHttpClient(httpParams);
                    HttpResponse httpResponse = client.execute(get);
                    httpStatusCode = httpResponse.getStatusLine().getStatusCode();
                    // Only status 200 counts as success. An exception skips both callbacks and is
                    // only printed.
                    if (httpStatusCode != 200) {
                        doFailed();
                    } else {
                        doSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (get != null) {
                        // abort in finally releases the connection whether the request succeeded
                        // or threw.
                        get.abort();
                    }
                }
            } else {
                HttpPost request = null;
                try {
                    request = new HttpPost(url);
                    UrlEncodedFormEntity urlFormEntity = new UrlEncodedFormEntity(getNameValue(args), "UTF-8");
                    request.setEntity(urlFormEntity);
                    HttpParams httpParams = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
                    HttpConnectionParams.setSoTimeout(httpParams, 20000);
                    DefaultHttpClient client = new DefaultHttpClient(httpParams);
                    HttpResponse httpResponse = client.execute(request);
                    httpStatusCode = httpResponse.getStatusLine().getStatusCode();
                    if (httpStatusCode != 200) {
                        doFailed();
                    } else {
                        doSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (request != null) {
                        request.abort();
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously on the calling thread, which is the PingBackQueue worker when queued.
     */
    public void process() {
        doInBackground();
    }
}
