package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One cinema with its plays and the coordinates used to place it. Coordinates arrive as strings
 * and are parsed on each call.
 */
public class CinemaPlay implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    public String bpointx;
    public String bpointy;
    public String cinemaaddr;
    public String cinemaid;
    public String cinemaname;
    public String pointx;
    public String pointy;
    public List<Play> plays;
    public String todayOpiCount;

    /**
     * plays starts empty so addPlay never meets a null list.
     */
    public CinemaPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6779acaaf0ea2985e291129a7f5066f0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6779acaaf0ea2985e291129a7f5066f0", new Class[0], Void.TYPE);
        } else {
            this.plays = new ArrayList();
        }
    }

    public void addPlay(Play play) {
        if (PatchProxy.isSupport(new Object[]{play}, this, changeQuickRedirect, false, "6eb66c72eef63ee8326cdcb42c4aec6e", 4611686018427387904L, new Class[]{Play.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{play}, this, changeQuickRedirect, false, "6eb66c72eef63ee8326cdcb42c4aec6e", new Class[]{Play.class}, Void.TYPE);
        } else {
            this.plays.add(play);
        }
    }

    /**
     * True when todayOpiCount is present and not exactly "0". A null or empty count means no
     * further plays.
     */
    public boolean hasNextPlays() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "494175d3e7f3655a5596aedf2a4ba114", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "494175d3e7f3655a5596aedf2a4ba114", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return StringUtils2.isNotEmpty(this.todayOpiCount) && !"0".equalsIgnoreCase(this.todayOpiCount);
    }

    /**
     * Prefers bpointx and uses pointx only when bpointx is empty. A present but unparseable
     * bpointx returns 0.0 without trying pointx. Missing values also give 0.0, so callers cannot
     * tell that from a real zero.
     */
    public double getPointx() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b303e4ca442a6a500d3c9c9a7373dd3", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b303e4ca442a6a500d3c9c9a7373dd3", new Class[0], Double.TYPE)).doubleValue();
        }
        try {
            if (StringUtils2.isNotEmpty(this.bpointx)) {
                return Double.valueOf(this.bpointx).doubleValue();
            }
            if (StringUtils2.isNotEmpty(this.pointx)) {
                return Double.valueOf(this.pointx).doubleValue();
            }
            return 0.0d;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0d;
        }
    }

    /**
     * Same rule as getPointx, with bpointy checked before pointy.
     */
    public double getPointy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ce952a9fe167395b533d7f0fdd6e385", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ce952a9fe167395b533d7f0fdd6e385", new Class[0], Double.TYPE)).doubleValue();
        }
        try {
            if (StringUtils2.isNotEmpty(this.bpointy)) {
                return Double.valueOf(this.bpointy).doubleValue();
            }
            if (StringUtils2.isNotEmpty(this.pointy)) {
                return Double.valueOf(this.pointy).doubleValue();
            }
            return 0.0d;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0d;
        }
    }
}
