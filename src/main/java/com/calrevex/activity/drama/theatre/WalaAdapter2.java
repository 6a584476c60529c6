/*
 * WalaAdapter for a theatre's walas that can be given the hosting Activity.
 */
package com.calrevex.activity.drama.theatre;

import android.app.Activity;
import android.content.Context;

import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.model.Comment;

import java.util.List;

/**
 * Wala list of a theatre's page: the WalaAdapter rows, with the hosting activity kept for the
 * rows that open screens or dialogs from it.
 */
public class WalaAdapter2 extends WalaAdapter {
    private Activity activity;

    public WalaAdapter2(Context context, List<Comment> comments, int headSize) {
        super(context, comments, headSize);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // A non-null activity also replaces the inherited context, so rows built afterwards use
        // it; null keeps the old context.
        if (activity != null) {
            this.context = activity;
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
