package com.meituan.mars.android.network_mt_retrofit;

public interface ConfigApi {
}
