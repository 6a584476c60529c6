package com.meituan.metrics.sampler.cpu;

import com.sankuai.common.utils.IOUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcCpuUsageSource implements CpuUsageSource {
    public long lastTotal = 0;
    public long lastProcess = 0;

    public ProcCpuUsageSource() {
        this.lastTotal = 0L;
        this.lastProcess = 0L;
    }

    @Override // com.meituan.metrics.sampler.cpu.CpuUsageSource
    public double readUsage() throws Throwable {
        BufferedReader processReader = null;
        BufferedReader totalReader = null;
        try {
            totalReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String totalCpuInfo = totalReader.readLine();
            if (totalCpuInfo == null) {
                IOUtils.closeQuietly(totalReader);
                IOUtils.closeQuietly((Closeable) null);
                return -1.0d;
            }
            processReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/stat")), 1000);
            String processInfo = processReader.readLine();
            double parseStatLine = parseStatLine(totalCpuInfo, processInfo);
            IOUtils.closeQuietly(totalReader);
            IOUtils.closeQuietly(processReader);
            return parseStatLine;
        } catch (Throwable th) {
            IOUtils.closeQuietly(totalReader);
            IOUtils.closeQuietly(processReader);
            throw th;
        }
    }

    // Returns the process share of total CPU time since the previous call, in percent
    public final long parseStatLine(String line, String procLine) {
        String[] cpuArray = line.split(" ");
        if (cpuArray.length < 9) {
            return -1L;
        }
        long user = Long.parseLong(cpuArray[2]) + Long.parseLong(cpuArray[3]);
        long sys = user + Long.parseLong(cpuArray[4]) + Long.parseLong(cpuArray[5]) + Long.parseLong(cpuArray[6]) + Long.parseLong(cpuArray[7]) + Long.parseLong(cpuArray[8]);
        String[] procline = procLine.split(" ");
        if (procline.length < 17) {
            return -1L;
        }
        long u = Long.parseLong(procline[13]);
        long s = Long.parseLong(procline[14]);
        long ix = Long.parseLong(procline[15]);
        long il = Long.parseLong(procline[16]);
        long percent = 0;
        long mLastProcess = this.lastProcess;
        long mLastTotal = this.lastTotal;
        if (mLastTotal != 0) {
            long diff = sys - mLastTotal;
            percent = diff > 0 ? ((u + s + ix + il) - mLastProcess) * 100 / diff : -1L;
        }
        this.lastTotal = sys;
        this.lastProcess = u + s + ix + il;
        return percent;
    }
}
