package com.calrevex.model;

import java.io.Serializable;

/**
 * All three fields start as empty strings, so a newly constructed object holds no nulls.
 */
public class ActorSns implements Serializable {
    private static final long serialVersionUID = 471121150093962191L;
    public String platform = "";            // 平台名称
    public String platformLogo = "";        // 平台图标
    public String platformAccount = "";        // 平台账号（该账号需要加上加号
}
