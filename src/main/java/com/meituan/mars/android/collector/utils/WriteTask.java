package com.meituan.mars.android.collector.utils;

public class WriteTask implements Runnable {
    public final RecordCallback callback;

    public WriteTask(RecordCallback toi) {
        this.callback = toi;
    }

    @Override
    public void run() {

        Object lock = CollectorFileUtil.getLock();

        if (null == lock) {
            LogUtils.d("CollectorFileUtil lock null");
            return;
        }

        // The lock is read when the task runs, so a later setLock applies to tasks still queued.
        synchronized (lock) {
            CollectorFileUtil.recordFile(callback.currentGzipData, RecordCallback.saveFileOf(callback));
        }
    }
}
