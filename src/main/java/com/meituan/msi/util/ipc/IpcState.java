package com.meituan.msi.util.ipc;

/**
 * 进程相关的状态管理
 */
public class IpcState {
    /**
     * 当前进程名称
     */
    public static String processName = "";

    /**
     * Returns "" until setProcessName is called, then the last value set.
     */
    public static String getProcessName() {
        return processName;
    }

    public static void setProcessName(String defaultProcessName) {
        IpcState.processName = defaultProcessName;
    }
}
