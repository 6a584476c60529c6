/*
 * Reports this process's CPU use as a per-core percentage. getCpuUsage serves a cached value for
 * two seconds. After that it calls readProcessCpuRate, which runs top once for the own pid and
 * divides the reading by the core count. countCores reads that count from sysfs once, at
 * construction.
 */
package com.sankuai.meituan.mtliveqos.utils.cpu;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * CPU 使用率获取类
 */
public class CpuUsageProvider implements CpuUsageSource{
    private static final String TAG = "MtliveQosCpuUsageProvid";
    // 缓存 CPU 使用率，避免频繁采样
    public float cachedCpuRate;
    /**
     * Starts at 0, so the first getCpuUsage call always takes a fresh sample.
     */
    public long lastSampleTime;
    // CPU 核心数（只采样一次）
    public int coreCount = 1;

    public CpuUsageProvider() {
        this.coreCount = countCores();
    }

    // 每 2s 采样一次 CPU 使用率
    @Override
    public float getCpuUsage(){
        // The reuse test is strict, so a call exactly 2000 ms after the last sample already takes
        // a new reading.
        long currentTime = System.currentTimeMillis();
        // 2s 内复用
        if (currentTime - lastSampleTime < 2000) {
            return cachedCpuRate;
        }
        float cpuRate = readProcessCpuRate();
        // readProcessCpuRate returns -1 when no usable top line is found; clamping stores 0
        // instead, so the cache never holds a negative value.
        if (cpuRate < 0) cpuRate = 0.0f;
        // 更新缓存
        cachedCpuRate = cpuRate;
        // The timestamp is taken after top has finished, so the two-second window starts when the
        // reading ends, not when it began.
        lastSampleTime = System.currentTimeMillis();
        return cpuRate;
    }

    @Override
    public float getDefaultCpuUsage() {
        return 0.0f;
    }

    /**
     * 统计 CPU 核心数
     */
    public final int countCores() {
        // Counts only entries named cpu followed by digits: cpu0 to cpu7 give 8, while cpufreq and
        // cpuidle fail the digit loop that starts at index 3.
        int count = new File("/sys/devices/system/cpu/")
                .listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String name = pathname.getName();
                        // 判断文件名是否以 "cpu" 开头
                        if (name.startsWith("cpu")) {
                            // 进一步验证是否cpu0-cpuN
                            for (int i = 3; i < name.length(); i++) {
                                if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                                    return false;
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                }).length;
        return count == 0 ? 1 : count; // 避免除以 0
    }

    /**
     * 读取当前进程的 CPU 使用率
     */
    public final float readProcessCpuRate() {
        BufferedReader reader = null;
        try {
            // Runs top for a single iteration filtered to this pid, then scans its output for the
            // first line that mentions the pid.
            Process process = Runtime.getRuntime().exec("top -n 1 -p " + android.os.Process.myPid());
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(android.os.Process.myPid() + "")) {
                    // 找到包含当前pid的行，提取 CPU 信息
                    line = line.substring(line.indexOf(String.valueOf(android.os.Process.myPid())));
                    line = line.trim();
                    // The line is cut to start at the pid so that leading text can't shift the
                    // columns. At least 12 fields are required, and index 8 is parsed as the
                    // percentage; for example, 40.0 on 8 cores gives 5.0.
                    String[] parts = line.split("\\s+");
                    if (parts.length >= 12) {
                        double cpuRate = Double.parseDouble(parts[8]);
                        // 按核心数折算
                        cpuRate = cpuRate / coreCount;
                        return (float) cpuRate;
                    }
                    // A matching line with too few fields ends the scan, which leads to -1.
                    break;
                }
            }
            return -1.0f;
        } catch (IOException e) {
            // An IOException from starting or reading top falls through to the final return of 0.
            Log.e(TAG, "getProcessCpuUsage: ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "getCpuProcessRate: ", e);
                }
            }
        }
        return 0.0f;
    }
}
