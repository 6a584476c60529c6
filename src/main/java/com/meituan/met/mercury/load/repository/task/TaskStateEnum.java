package com.meituan.met.mercury.load.repository.task;

import androidx.annotation.Keep;

@Keep
public enum TaskStateEnum {
    /**
     * 未启动
     */
    UNSTART,
    /**
     * 加载中
     */
    WORKING,
    /**
     * 加载成功
     */
    SUCCESS,
    /**
     * 加载失败
     */
    FAIL
}
