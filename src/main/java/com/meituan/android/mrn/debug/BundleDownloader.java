package com.meituan.android.mrn.debug;

import com.meituan.android.mrn.engine.BundleInfo;
import com.meituan.android.mrn.update.ResponseBundle;

import rx.Observable;
import rx.functions.Func1;

public final class BundleDownloader implements Func1<ResponseBundle, Observable<BundleInfo>> {

    @Override
    public Observable<BundleInfo> call(ResponseBundle bundle) {
        // Downloading happens in BundleDownloadOnSubscribe.call, once for each subscriber.
        return Observable.create(new BundleDownloadOnSubscribe(this, bundle));
    }
}
