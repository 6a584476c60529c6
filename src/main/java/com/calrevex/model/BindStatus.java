package com.calrevex.model;

public class BindStatus {
    public int bindCalrevex;
    public int bindQQ;
    public int bindSina;
    public int bindSinaFriend;
    public int bindWeixin;
    public String calrevexName;
    public String qqName;
    public String sinaName;
    public int uploadMobile;
    public String weixinName;

    /**
     * Feed subclass that carries the status in data; data is null until set.
     */
    public static class BindStatusWrapper extends Feed {
        public BindStatus data;
    }
}
