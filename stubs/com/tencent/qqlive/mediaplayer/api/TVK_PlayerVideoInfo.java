// Stand-in for the Tencent Video player SDK (com.tencent.qqlive.mediaplayer.api), which no registry serves: a video engine and service, so a plain stand-in: nothing is played and no DLNA device is found.
// TVK_PlayerVideoInfo: what to play: video id, column id and play type (1 on demand, 2 live).
package com.tencent.qqlive.mediaplayer.api;

public class TVK_PlayerVideoInfo {
    private int playType;
    private String vid;
    private String cid;

    public TVK_PlayerVideoInfo() {
    }

    public TVK_PlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
