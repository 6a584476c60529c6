package com.calrevex.util;

import android.os.AsyncTask;

/**
 * The app's background task: an {@link AsyncTask} its older screens subclass.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
