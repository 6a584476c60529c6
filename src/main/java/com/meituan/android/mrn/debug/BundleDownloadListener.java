package com.meituan.android.mrn.debug;

import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.BundleInfo;
import com.meituan.android.mrn.update.BundleUpdateListener;

import rx.Subscriber;

public class BundleDownloadListener implements BundleUpdateListener {
    public final BundleDownloadOnSubscribe outer;
    public final Subscriber<? super BundleInfo> subscriber;

    public BundleDownloadListener(BundleDownloadOnSubscribe outer, Subscriber<? super BundleInfo> subscriber) {
        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(SuccessEvent event) {
        // Re-reads the bundle from the manager by name and version instead of trusting the event.
        // A bundle missing after a successful download is reported as an error.
        BundleInfo bundleInfo = MRNBundleManager.sharedInstance().getBundle(outer.bundle.name, outer.bundle.version);
        if (bundleInfo == null) {
            subscriber.onError(new RuntimeException(("downloadSpecifiedBundle fail: the bundle is null")));
        } else {
            subscriber.onNext(bundleInfo);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onError(ErrorEvent event) {
        // Download failures go straight to the subscriber with the original throwable.
        subscriber.onError(event.throwable);
    }

    @Override
    public void onProgress(ProgressEvent event) {
    }
}
