package com.meituan.android.movie.tradebase.common;

public interface Host {
}
