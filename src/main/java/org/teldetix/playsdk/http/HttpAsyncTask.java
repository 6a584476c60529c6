package org.teldetix.playsdk.http;

import android.os.AsyncTask;

/**
 * A background HTTP call: doInBackground does the call and onPostExecute (main thread) hands its
 * answer on. Started with execute().
 */
public abstract class HttpAsyncTask extends AsyncTask<Void, Void, Object> {
}
