package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed holding one CinemaPlay per cinema, in the order they were added.
 */
public class CinemaPlayFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CinemaPlay> plays;

    public CinemaPlayFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6552e8dcd8b7d132b413643ad0a4c7a1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6552e8dcd8b7d132b413643ad0a4c7a1", new Class[0], Void.TYPE);
        } else {
            this.plays = new ArrayList();
        }
    }

    public void addPlay(CinemaPlay cinemaPlay) {
        if (PatchProxy.isSupport(new Object[]{cinemaPlay}, this, changeQuickRedirect, false, "5d670f27a7061b7ac6ca974f6b9247b7", 4611686018427387904L, new Class[]{CinemaPlay.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cinemaPlay}, this, changeQuickRedirect, false, "5d670f27a7061b7ac6ca974f6b9247b7", new Class[]{CinemaPlay.class}, Void.TYPE);
        } else {
            this.plays.add(cinemaPlay);
        }
    }

    /**
     * Returns the live play list of the cinema at index i, not a copy. An index outside 0..size-1
     * throws IndexOutOfBoundsException.
     */
    public List<Play> getPlay(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "f4af6d27f0993246b6e38d9a771476c7", 4611686018427387904L, new Class[]{Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "f4af6d27f0993246b6e38d9a771476c7", new Class[]{Integer.TYPE}, List.class);
        }
        return this.plays.get(i).plays;
    }
}
