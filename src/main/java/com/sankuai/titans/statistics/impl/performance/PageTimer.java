package com.sankuai.titans.statistics.impl.performance;

import android.os.SystemClock;
import android.text.TextUtils;

import com.sankuai.titans.protocol.utils.UrlParser;
import com.sankuai.titans.statistics.impl.StatisticsHub;
import com.sankuai.titans.statistics.impl.container.ContainerBaseBean;
import com.sankuai.titans.statistics.impl.container.ContainerReporter;

public class PageTimer {
    public static long totalPauseTime;
    public String url;
    public long previousStamp;
    public TimingSession session;

    public boolean reported;

    public long startTime;
    public long totalDuration;
    public long loadDuration;
    public long sessionDuration;

    public long elapsed;
    public long stayTime;
    public long resumeTime;

    public long visibleDuration;
    public long lastStamp;
    public long idleDuration;
    public String pageTitle;
    public String extra;
    public int statusCode;
    public final long createdTime;
    public boolean reportedVisible;
    public boolean reportedLoad;
    public boolean started;


    public long elapsedTotal;
    public boolean checked;

    public PageTimer() {
        this.createdTime = System.currentTimeMillis();
    }

    public void addPause(long pause) {
        this.elapsed += pause;
    }

    public void markStart() {
        this.startTime = SystemClock.uptimeMillis();
    }

    public void resetPause() {
        totalPauseTime = 0L;
    }

    public void markVisible() {
        this.visibleTime = SystemClock.uptimeMillis();
    }

    public void markElapsed() {
        this.elapsed = SystemClock.uptimeMillis() - this.lastStamp;
    }

    public void markFrame() {
        this.lastStamp = SystemClock.uptimeMillis();
        this.idleDuration = this.lastStamp - this.previousStamp;
    }

    public void markStay() {
        this.stayTime = SystemClock.uptimeMillis() - this.resumeTime;
    }

    public long visibleTime;

    public void markResume() {
        this.resumeTime = SystemClock.uptimeMillis();
    }

    public final void reportLoad(String url) {
        long status = resolveLoadStatus(url);
        PerformanceBean timing = buildLoadReport(url, SystemClock.uptimeMillis(), TimingSession.getStartUptime(session), status);
        if (timing == null) {
            return;
        }
        timing.asFirstRender();
        com.sankuai.titans.statistics.impl.performance.PerformanceReporter performanceReporter = StatisticsHub.getPerformanceReporter();
        performanceReporter.reportTiming(this.sessionDuration, timing);
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStatus(int status) {
        this.statusCode = status;
    }

    public void computeStayTime(long startTime) {
        this.stayTime = SystemClock.uptimeMillis() - this.resumeTime - startTime;
    }

    public final void reportRender(String url, long endTime) {
        long status = resolveVisibleStatus(url);
        PerformanceBean timing = buildLoadReport(url, endTime, TimingSession.getStartWallTime(session), status);
        if (timing == null) {
            return;
        }
        timing.asExit();
        com.sankuai.titans.statistics.impl.performance.PerformanceReporter performanceReporter = StatisticsHub.getPerformanceReporter();
        performanceReporter.reportTiming(this.sessionDuration, timing);
    }


    public void reportPage(String url) {
        startPage(url);
        reportExit(url);
    }

    public void reportLoadComplete(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            reportLoad(url);
            reportVisibleOnce(url);
        } catch (Exception e) {
        }
    }

    public final void reportVisibleOnce(String url) {
        if (this.reportedLoad) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        PerformanceBean timing = buildExitReport(url, now, this.startTime);
        if (timing == null) {
            return;
        }
        timing.asLoadTiming();
        com.sankuai.titans.statistics.impl.performance.PerformanceReporter performanceReporter = StatisticsHub.getPerformanceReporter();
        performanceReporter.reportTiming(this.elapsedTotal, timing);
        this.reportedLoad = true;
    }

    public final void reportExit(String url) {
        try {
            if (this.reported) {
                return;
            }
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.url)) {
                return;
            }
            if (!UrlParser.normalize(url).equals(UrlParser.normalize(this.url))) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            this.visibleDuration = (now - this.visibleTime);
            this.totalDuration = (now - this.startTime);
            if (this.totalDuration <= 0L) {
                return;
            }
            this.totalDuration += totalPauseTime;
            PerformanceBean timing = new PerformanceBean();
            timing.setStatus(this.statusCode);
            timing.setTitle(this.extra);
            timing.setTag(this.pageTitle);
            timing.setEventTime(this.loadDuration);
            timing.setSessionStart(this.idleDuration);
            timing.setRenderTime(this.elapsed);
            timing.setLoadTime(this.stayTime);
            timing.setElapsed(this.visibleDuration);
            timing.asPageOpen();
            PerformanceReporter performanceReporter = StatisticsHub.getPerformanceReporter();
            performanceReporter.reportTiming(this.totalDuration, timing);
            this.reported = true;
        } catch (Exception ignored) {
        }
    }


    public void markLoadEnd() {
        this.loadDuration = (SystemClock.uptimeMillis() - this.startTime + totalPauseTime);
        this.previousStamp = SystemClock.uptimeMillis();
    }

    public final long resolveVisibleStatus(String url) {
        long result = this.session.getDuration();
        if (!UrlParser.normalize(url).equals(UrlParser.normalize(TimingSession.getLastUrl(session)))) {
            result = -4L;
        }
        // A session that was already consumed reports -6 for a changed url, -5 otherwise
        if (!this.checked) {
            if (result == -4L) {
                result = -6L;
            } else {
                result = -5L;
            }
        }
        this.checked = false;
        return result;
    }

    public void updateSession(String url) {
        if (this.session != null) {
            this.session.updateUrl(url);
        }
    }

    public void reportTiming(String url, long endTime) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            reportRender(url, endTime);
            reportVisible(url, endTime);
        } catch (Exception ignored) {
        }
    }


    public void startPage(String firstUrl) {
        this.session = new TimingSession(firstUrl);
        this.started = true;
        this.checked = true;
        StatisticsHub.setUrl(firstUrl);
        ContainerBaseBean bean = ContainerBaseBean.createNavigation(extra);
        ContainerReporter containerReporter = StatisticsHub.getContainerReporter();
        containerReporter.reportNavigation(bean);
    }

    public final void reportVisible(String url, long endTime) {
        if (this.reportedVisible) {
            return;
        }
        PerformanceBean timing = buildExitReport(url, endTime, this.createdTime);
        if (timing == null) {
            return;
        }
        timing.asVisible();
        PerformanceReporter performanceReporter = StatisticsHub.getPerformanceReporter();
        performanceReporter.reportTiming(this.elapsedTotal, timing);
        this.reportedVisible = true;
    }

    public final PerformanceBean buildLoadReport(String url, long endTime, long startTime, long duration) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (this.session == null) {
            return null;
        }
        endTime = endTime - startTime;
        if (endTime <= 0L) {
            return null;
        }
        this.sessionDuration = endTime;
        PerformanceBean timing = new PerformanceBean();
        timing.setStatus(this.statusCode);
        timing.setTitle(this.extra);
        timing.setFirstRender(duration);
        timing.setTag(this.pageTitle);
        return timing;
    }

    public final long resolveLoadStatus(String url) {
        long result = this.session.getDuration();
        if (!UrlParser.normalize(url).equals(UrlParser.normalize(TimingSession.getLastUrl(session)))) {
            result = -4L;
        }
        // A session that was already consumed reports -6 for a changed url, -5 otherwise
        if (!this.started) {
            if (result == -4L) {
                result = -6L;
            } else {
                result = -5L;
            }
        }
        this.started = false;
        return result;
    }

    public final PerformanceBean buildExitReport(String url, long endTime, long startTime) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.url)) {
            return null;
        }
        if (!UrlParser.normalize(url).equals(UrlParser.normalize(this.url))) {
            return null;
        }
        endTime = endTime - startTime;
        if (endTime <= 0L) {
            return null;
        }
        this.elapsedTotal = (endTime + totalPauseTime);
        long value;
        TimingSession session = this.session;
        if (session != null) {
            value = session.getDuration();
        } else {
            value = 0L;
        }
        PerformanceBean timing = new PerformanceBean();
        timing.setStatus(this.statusCode);
        timing.setTitle(this.extra);
        timing.setFirstRender(value);
        timing.setTag(this.pageTitle);
        return timing;
    }


    public static class TimingSession {
        public final String baseUrl;
        public final long startUptime = SystemClock.uptimeMillis();
        public final long startWallTime = System.currentTimeMillis();
        public String lastUrl;
        public long endTime;

        public TimingSession(String url) {
            this.baseUrl = url;
        }

        public static long getStartUptime(TimingSession session) {
            return session.startUptime;
        }

        public static long getStartWallTime(TimingSession session) {
            return session.startWallTime;
        }

        public static String getLastUrl(TimingSession session) {
            return session.lastUrl;
        }

        public void updateUrl(String nextUrl) {
            this.endTime = SystemClock.uptimeMillis();
            this.lastUrl = nextUrl;
        }

        public long getDuration() {
            if ((TextUtils.isEmpty(this.baseUrl)) || (TextUtils.isEmpty(this.lastUrl))) {
                return -2L;
            }
            long duration = this.endTime - this.startUptime;
            if (duration <= 0L) {
                return -1L;
            }
            if (!UrlParser.normalize(this.baseUrl).equals(UrlParser.normalize(this.lastUrl))) {
                return -3L;
            }
            return this.endTime - this.startUptime;
        }
    }
}
