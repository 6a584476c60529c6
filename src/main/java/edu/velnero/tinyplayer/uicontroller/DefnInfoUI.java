/*
 * Holds one selectable definition with plain getters and setters and no checks.
 */
package edu.velnero.tinyplayer.uicontroller;

/**
 * One definition (resolution) of a video as the overlay lists it: its key, the name shown and
 * whether it needs VIP.
 */
public class DefnInfoUI {
    private String mDefn;
    private String mDefnShowName;
    /**
     * False unless setIsVip is called.
     */
    private boolean mIsVip;

    public String getmDefn() {
        return mDefn;
    }

    public void setmDefn(String defn) {
        this.mDefn = defn;
    }

    public String getmDefnShowName() {
        return mDefnShowName;
    }

    public void setmDefnShowName(String defnShowName) {
        this.mDefnShowName = defnShowName;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public void setIsVip(boolean isVip) {
        this.mIsVip = isVip;
    }
}
