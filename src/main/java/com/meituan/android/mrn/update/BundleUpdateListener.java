/*
 * Callback set for one download, with immutable event objects. Success and error events carry the
 * bundle that was asked for, an error event adds the cause, and a progress event adds the bytes
 * received so far and the expected total.
 */
package com.meituan.android.mrn.update;

/**
 * Told how a bundle download ends (or progresses).
 */
public interface BundleUpdateListener {

    void onSuccess(SuccessEvent event);

    void onError(ErrorEvent event);

    void onProgress(ProgressEvent event);

    class SuccessEvent {
        public final ResponseBundle bundle;

        public SuccessEvent(ResponseBundle bundle) {
            this.bundle = bundle;
        }
    }

    class ErrorEvent {
        public final ResponseBundle bundle;
        public final Throwable throwable;

        public ErrorEvent(ResponseBundle bundle, Throwable throwable) {
            this.bundle = bundle;
            this.throwable = throwable;
        }
    }

    class ProgressEvent {
        public final ResponseBundle bundle;
        public final long downloaded;
        /**
         * As BundleUpdater fills it, this is the response's content length, which is -1 when the
         * server sends none.
         */
        public final long total;

        public ProgressEvent(ResponseBundle bundle, long downloaded, long total) {
            this.bundle = bundle;
            this.downloaded = downloaded;
            this.total = total;
        }
    }
}
