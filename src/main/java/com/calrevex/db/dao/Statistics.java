/*
 * Holds one row of the Statistics table as a mutable bean of nine strings. It is built either
 * empty and then filled through the setters, or all at once through the nine-argument constructor.
 * No field is parsed or checked: dates, times and status codes stay the text they were given.
 */
package com.calrevex.db.dao;

/**
 * Entity of the Statistics table: one field per column of StatisticsDao, in column order.
 */
public class Statistics {

    private String sid;
    private String ip;
    private String url;
    private String status;
    private String error;
    /**
     * Kept as a String; nothing in this class parses or validates it as a date.
     */
    private String calldate;
    private String deviceid;
    /**
     * Also kept as a String, so comparing or sorting by it compares text, not durations or
     * instants.
     */
    private String time;
    private String forurl;

    /**
     * Leaves all nine fields null; each one must be set before it means anything.
     */
    public Statistics() {
    }

    /**
     * Takes the nine values in column order. All of them are String, so swapping two arguments
     * compiles silently and stores each value under the other's column.
     */
    public Statistics(String sid, String ip, String url, String status, String error, String calldate, String deviceid, String time, String forurl) {
        this.sid = sid;
        this.ip = ip;
        this.url = url;
        this.status = status;
        this.error = error;
        this.calldate = calldate;
        this.deviceid = deviceid;
        this.time = time;
        this.forurl = forurl;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCalldate() {
        return calldate;
    }

    public void setCalldate(String calldate) {
        this.calldate = calldate;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getForurl() {
        return forurl;
    }

    public void setForurl(String forurl) {
        this.forurl = forurl;
    }

}
