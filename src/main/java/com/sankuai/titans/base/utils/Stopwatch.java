package com.sankuai.titans.base.utils;

public class Stopwatch {
    public Long startTime;
    public Long endTime;

    public Stopwatch() {
    }

    public static Stopwatch getInstance() {
        return Holder.getInstance();
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        endTime = System.currentTimeMillis();
        Span span = new Span(startTime, endTime);
        startTime = null;
    }

    public static class Span {
        public Span(Long startTime, Long endTime) {
        }
    }

    public static class Holder {
        public final static Stopwatch INSTANCE = new Stopwatch();

        public static Stopwatch getInstance() {
            return INSTANCE;
        }
    }
}
