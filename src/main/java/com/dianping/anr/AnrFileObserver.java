package com.dianping.anr;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

public class AnrFileObserver extends FileObserver {
    public Handler handler;
    public long lastEventTime;

    public AnrFileObserver(String path, int mask) {
        super(path, mask);
        this.handler = null;
        // Starting from construction time drops events in the first 10 seconds.
        this.lastEventTime = Calendar.getInstance().getTimeInMillis();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, String path) {
        long eventTime = Calendar.getInstance().getTimeInMillis();
        // Events inside the window are dropped, not queued, and do not extend it.
        if (eventTime - this.lastEventTime >= 10000) {
            this.lastEventTime = eventTime;
            // setHandler must be called before events arrive.
            Message msg = this.handler.obtainMessage(155, path);
            msg.sendToTarget();
        }
    }
}
