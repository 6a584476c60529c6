/*
 * Bridges AsyncTask's generic doInBackground to a String-varargs overload, so older tasks can work
 * on texts.
 */
package com.calrevex.util;

import android.os.AsyncTask;

/**
 * The app's background task: an {@link AsyncTask} its older screens subclass. Tasks written
 * against texts override {@link #doInBackground(String...)}; the others override the AsyncTask
 * methods themselves.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Hands the parameters, as texts, to {@link #doInBackground(String...)}. */
    @Override
    @SuppressWarnings("unchecked")
    protected Result doInBackground(Params... params) {
        // Null params give an empty array. Each element becomes String.valueOf of itself, and null
        // elements stay null.
        String[] texts = new String[params == null ? 0 : params.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = params[i] == null ? null : String.valueOf(params[i]);
        }
        // The Integer from the text overload is cast to Result unchecked, so a subclass that uses
        // this path needs Integer or a supertype as its Result.
        return (Result) doInBackground(texts);
    }

    /** The work of a task started with texts; answers a status code (null by default). */
    protected Integer doInBackground(String... params) {
        return null;
    }
}
