// Stand-in for the Tencent Video player SDK (com.tencent.qqlive.mediaplayer.api), which no registry serves: a video engine and service, so a plain stand-in: nothing is played and no DLNA device is found.
// TVK_NetVideoInfo: what the server said about a video: title, definitions, duration, preview time.
package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;

public class TVK_NetVideoInfo {
    private String mTitle;
    private DefnInfo curDefinition;
    private ArrayList<DefnInfo> definitionList = new ArrayList<>();
    private long prePlayTime;
    private int mExem;
    private int duration;

    public String getmTitle() {
        return mTitle;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    public long getPrePlayTime() {
        return prePlayTime;
    }

    public int getmExem() {
        return mExem;
    }

    public int getDuration() {
        return duration;
    }

    /** One definition (quality) of the video. */
    public static class DefnInfo {
        private String mDefn;
        private String mDefnName;
        private boolean vip;

        public String getmDefn() {
            return mDefn;
        }

        public void setmDefn(String defn) {
            this.mDefn = defn;
        }

        public String getmDefnName() {
            return mDefnName;
        }

        public void setmDefnName(String name) {
            this.mDefnName = name;
        }

        public boolean isVip() {
            return vip;
        }
    }

    /** A recommended switch of definition. */
    public static class RecommadInfo {
        private String mDefn;

        public String getmDefn() {
            return mDefn;
        }
    }
}
