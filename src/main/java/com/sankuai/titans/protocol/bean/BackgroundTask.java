package com.sankuai.titans.protocol.bean;

import com.sankuai.titans.protocol.services.TaskExecutor;

public abstract class BackgroundTask<Result> implements Runnable {

    public final TaskExecutor executor;

    public BackgroundTask(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        // doInBackground runs on the thread that calls run(). Only onPostExecute is posted to
        // executor, which is why result is held final for the Runnable.
        final Result result = doInBackground();
        this.executor.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });

    }

    public abstract Result doInBackground();

    /**
     * 通过executor回调结果
     */
    public abstract void onPostExecute(Result result);

}
