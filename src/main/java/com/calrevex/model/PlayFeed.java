package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * playCount is kept apart from playList and changes only through addItem and addItems. It can
 * differ from getPlayList().size() if the list is changed directly.
 */
public class PlayFeed extends Feed {
    private static final long serialVersionUID = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int playCount;
    private List<Play> playList;
    public String movieid;
    public String playdate;
    public PromotionFeed promotion;

    public PlayFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51769e6d3b1049669e41dff9acf5218a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51769e6d3b1049669e41dff9acf5218a", new Class[0], Void.TYPE);
            return;
        }
        this.playCount = 0;
        this.playList = new ArrayList<>(0);
    }

    public List<Play> getPlayList() {
        return this.playList;
    }

    /**
     * The first non-blank movieid and playdate seen among added items are adopted and are not
     * overwritten here. Returns the new count, e.g. 3 after three calls. A null item throws unless
     * both values are already set; in that case null is stored and counted.
     */
    public int addItem(Play item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "f8e449a84a6712eda145ea6785a41c41", 4611686018427387904L, new Class[]{Play.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "f8e449a84a6712eda145ea6785a41c41", new Class[]{Play.class}, Integer.TYPE)).intValue();
        }
        if (StringUtils2.isBlank(this.movieid)) {
            this.movieid = item.movieId;
        }
        if (StringUtils2.isBlank(this.playdate)) {
            this.playdate = item.playdate;
        }
        this.playList.add(item);
        this.playCount++;
        return this.playCount;
    }

    /**
     * Appends the other feed's plays and adds its playCount, not its list size. This feed's
     * movieid and playdate are left unchanged.
     */
    public void addItems(PlayFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "5c817132ca200203480c59fecba49bb6", 4611686018427387904L, new Class[]{PlayFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "5c817132ca200203480c59fecba49bb6", new Class[]{PlayFeed.class}, Void.TYPE);
            return;
        }
        this.playList.addAll(feed.getPlayList());
        this.playCount += feed.getPlayCount();
    }

    /**
     * Overwrites movieId on every play already in the list; plays added later keep their own.
     */
    public void setMovieId(String movieId) {
        if (PatchProxy.isSupport(new Object[]{movieId}, this, changeQuickRedirect, false, "94a6e48c60f01ce91a14c21a01fa13b8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieId}, this, changeQuickRedirect, false, "94a6e48c60f01ce91a14c21a01fa13b8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.movieid = movieId;
        if (this.playList != null) {
            int i = 0;
            while (true) {
                if (i < this.playList.size()) {
                    this.playList.get(i).movieId = movieId;
                    i = i + 1;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Writes to each play's opendate, not to its playdate field.
     */
    public void setPlayDate(String playDate) {
        if (PatchProxy.isSupport(new Object[]{playDate}, this, changeQuickRedirect, false, "edb9e11b8c036a89f6ef6d274f176c10", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playDate}, this, changeQuickRedirect, false, "edb9e11b8c036a89f6ef6d274f176c10", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.playdate = playDate;
        if (this.playList != null) {
            int i = 0;
            while (true) {
                if (i < this.playList.size()) {
                    this.playList.get(i).opendate = playDate;
                    i = i + 1;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to size minus one.
     */
    public Play getPlay(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e6c259f9d1944437c0d61eab2b27ac51", 4611686018427387904L, new Class[]{Integer.TYPE}, Play.class)) {
            return (Play) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e6c259f9d1944437c0d61eab2b27ac51", new Class[]{Integer.TYPE}, Play.class);
        }
        return this.playList.get(i);
    }

    public int getPlayCount() {
        return this.playCount;
    }
}
