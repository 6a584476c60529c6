package com.meituan.android.mtplayer.video.utils;

public class StateCheckTask implements Runnable {

    @Override
    public void run() {
    }
}
