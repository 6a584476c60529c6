/*
 * Immutable snapshot of a process's pid, uid and name.
 */
package com.meituan.metrics.util;

import android.content.Context;
import android.os.Process;

import com.sankuai.common.utils.ProcessUtils;

/**
 * The process the metrics module runs in.
 */
public class ProcessInfo {
    public final int pid;
    public final int uid;
    public final String processName;

    public ProcessInfo(int pid, int uid, String processName) {
        this.pid = pid;
        this.uid = uid;
        this.processName = processName;
    }

    /**
     * The current process.
     */
    public static ProcessInfo a(Context context) {
        // Reads the pid and uid from android.os.Process and the name through ProcessUtils with the
        // given context. Each call builds a new snapshot; nothing is cached.
        return new ProcessInfo(Process.myPid(), Process.myUid(), ProcessUtils.getCurrentProcessName(context));
    }
}
