/*
 * Mutable record filled step by step and then handed to Logger. The constructors fix the container
 * version and stamp startTime with the wall clock, setters fill the rest, and two LinkedHashMaps
 * collect named timestamps and durations. Nothing here is validated or synchronized.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One measurement of the container: who (plugin name and version, container version), what
 * (type, action, code, message), where (page url, page id, url, container name, query), when
 * (start/end time, named timestamps) and how long (named durations).
 */
public class StatisticInfo {

    public String name;
    public String version;
    public final String titansVersion;
    public StatisticType type;
    public String action;
    public int code;
    public String message;
    public String pageUrl;
    public String pageId;
    public String url;
    public String containerName;
    public String query;
    public long startTime;
    public long endTime;
    /** Time measured before a pause, added to the running time. */
    public long accumulatedTime;
    /**
     * Insertion-ordered, so toString and any iteration list keys in the order they were first
     * added; adding a key again replaces its value but keeps its place.
     */
    public final Map<String, Long> timestamps = new LinkedHashMap<>();
    public final Map<String, Long> durations = new LinkedHashMap<>();

    /**
     * startTime defaults to the moment of construction, in milliseconds since the epoch; call
     * setStartTime when the measured work began earlier.
     */
    public StatisticInfo(String titansVersion) {
        this.titansVersion = titansVersion;
        this.startTime = System.currentTimeMillis();
    }

    public StatisticInfo(String name, String version, String titansVersion, StatisticType type, String action) {
        // Delegates first, so this constructor also stamps startTime.
        this(titansVersion);
        this.name = name;
        this.version = version;
        this.type = type;
        this.action = action;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setAccumulatedTime(long accumulatedTime) {
        this.accumulatedTime = accumulatedTime;
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }

    public void addTimestamp(String key, long time) {
        // A repeated key overwrites the earlier time, and the same holds for addDuration.
        timestamps.put(key, time);
    }

    public void addDuration(String key, long duration) {
        durations.put(key, duration);
    }

    public Map<String, Long> getTimestamps() {
        // Returns the live map, not a copy, so changes made through it show in this record.
        return timestamps;
    }

    public Map<String, Long> getDurations() {
        return durations;
    }

    @Override
    public String toString() {
        // Leaves out version, type, message, the page fields, query, timestamps and
        // accumulatedTime; those are read only from the fields.
        return "StatisticInfo{name=" + name + ", action=" + action + ", code=" + code + ", url=" + url
                + ", start=" + startTime + ", end=" + endTime + ", durations=" + durations + "}";
    }
}
