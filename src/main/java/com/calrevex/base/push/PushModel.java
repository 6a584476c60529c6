package com.calrevex.base.push;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class PushModel implements Serializable {
    public String appname;
    public int badgenum;
    public String content;
    public Map<String, String> extra;
    public int passthrough;
    public String pushtoken;
    public String sound;
    public String title;
    public String url;
}
