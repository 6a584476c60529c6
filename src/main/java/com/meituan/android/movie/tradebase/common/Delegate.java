package com.meituan.android.movie.tradebase.common;

public interface Delegate {
    Class getHostClass();
}
