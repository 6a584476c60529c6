/*
 * Groups one ShareItem per share target, each kept in its own public field that may be null.
 */
package com.calrevex.model.json;

import java.io.Serializable;

public class SharePlatform implements Serializable {

    public ShareItem weixin;
    public ShareItem pengyouquan;
    public ShareItem blog;
    public ShareItem qq;
}
