// Stand-in for the Tencent Video player SDK (com.tencent.qqlive.mediaplayer.api), which no registry serves: a video engine and service, so a plain stand-in: nothing is played and no DLNA device is found.
// TVK_UserInfo: the viewer's login (uin, cookie, vip).
package com.tencent.qqlive.mediaplayer.api;

public class TVK_UserInfo {
    private String loginCookie;
    private String uin;
    private boolean vip;

    public TVK_UserInfo() {
    }

    public TVK_UserInfo(String uin, String loginCookie) {
        this.uin = uin;
        this.loginCookie = loginCookie;
    }

    public String getUin() {
        return uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
