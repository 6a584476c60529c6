package com.meituan.android.mrn.debug;

import com.meituan.android.mrn.common.MRNEnvironment;
import com.meituan.android.mrn.engine.BundleInfo;
import com.meituan.android.mrn.update.BundleUpdater;
import com.meituan.android.mrn.update.ResponseBundle;

import rx.Observable;
import rx.Subscriber;

public class BundleDownloadOnSubscribe implements Observable.OnSubscribe<BundleInfo> {
    public final ResponseBundle bundle;

    public BundleDownloadOnSubscribe(BundleDownloader bundleDownloader, ResponseBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void call(final Subscriber<? super BundleInfo> subscriber) {
        // Every subscription builds a new updater and starts its own download, so subscribing
        // twice downloads twice.
        BundleUpdater updater = new BundleUpdater(MRNEnvironment.getContext(), new DebugBundleListener());
        updater.download(bundle, true, new BundleDownloadListener(this, subscriber));
    }
}
