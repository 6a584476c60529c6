package com.meituan.android.movie.tradebase.indep.copywriter;

import android.content.Context;
import android.util.Log;

import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class CopyWriterManager {

    public static volatile CopyWriterManager instance;

    public static CopyWriterManager getInstance() {
        if (instance == null) {
            synchronized (CopyWriterManager.class) {
                if (instance == null) {
                    instance = new CopyWriterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fire and forget: fetch on io, apply on the main thread. toSingle turns zero or several items
     * into an error, and Actions.empty discards every error. The try only catches exceptions
     * thrown while building the chain.
     */
    public void requestCopyWriter(final Context context) {
        try {
            MovieCopyWriterService.create()
                    .fetchCopyWriter()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toSingle()
                    .subscribe(this::applyCopyWriter, Actions.empty());
        } catch (Exception e) {
            Log.e("MovieCopyWriterManager", e.getMessage());
        }
    }

    public final void applyCopyWriter(MovieCopyWriterBean mcb) {
        // The store update and its listener calls run on the main thread.
        CopyWriterStore.getInstance().updateCopyWriter(mcb);
    }
}
