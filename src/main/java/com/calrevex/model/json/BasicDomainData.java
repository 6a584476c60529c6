package com.calrevex.model.json;

public class BasicDomainData {
    //type=grab/normal
    public String type;
    //切换时间 顺序: 天、时、分、秒 dd:hh:mm:ss
    public String validtime;
    public String domain;
    public String methodTime;
    public String[] ips;

    public BasicDomainData() {

    }

    @Override
    public String toString() {
        return "[type =" + type + " validtime = " + validtime
            + " domain = " + domain + " methodTime = " + methodTime +" ips = " + toIPS() + "]";
    }

    /**
     * Needs ips set. Each element is followed by ";", so {"a","b"} gives "a;b;" and an empty array
     * gives "".
     */
    private String toIPS(){
        StringBuffer sb = new StringBuffer();
        for(String ip : ips)
            sb.append(ip).append(";");
        return sb.toString();
    }
}
