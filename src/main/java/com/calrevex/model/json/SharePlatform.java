package com.calrevex.model.json;

import java.io.Serializable;

public class SharePlatform implements Serializable {

    public String weixin;
    public String pengyouquan;
    public String blog;
    public String qq;
}
