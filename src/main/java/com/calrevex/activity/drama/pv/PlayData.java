/*
 * Sorts shows into MYPlayView's column kinds: build gives each untyped show a kind by name length
 * and orders the list by kind. The constructor counts each kind, and the row count and the "more"
 * check are worked out from those counts.
 */
package com.calrevex.activity.drama.pv;

import com.zalnovan.show.YPShowsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How a list of shows is laid out by MYPlayView: every show gets a column kind (pType 1: three per
 * row, 2: two per row, 3: a row of its own) from the length of its name, the shows are ordered by
 * kind, and the rows of each kind are counted.
 */
public class PlayData {
    public static final int TYPE_TRIPLE = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_SINGLE = 3;

    /**
     * Names up to this many characters fit a third of the row, up to DOUBLE_MAX_LENGTH half.
     */
    public static final int TRIPLE_MAX_LENGTH = 8;
    public static final int DOUBLE_MAX_LENGTH = 14;

    public final List<YPShowsItem> shows;
    public int tripleCount;
    public int doubleCount;
    public int singleCount;

    public PlayData(List<YPShowsItem> shows) {
        // A null list becomes an empty one, with all counts 0.
        this.shows = shows != null ? shows : new ArrayList<YPShowsItem>();
        for (YPShowsItem show : this.shows) {
            switch (show.getPType()) {
                case TYPE_TRIPLE:
                    tripleCount++;
                    break;
                case TYPE_DOUBLE:
                    doubleCount++;
                    break;
                // Any kind other than 1 or 2 counts as single, including 0 on a list that did not
                // go through build.
                default:
                    singleCount++;
                    break;
            }
        }
    }

    /**
     * Gives every show without a kind its kind, orders the list by kind (stable, so shows of one
     * kind keep their order) and counts them.
     */
    public static PlayData build(List<YPShowsItem> shows) {
        if (shows != null) {
            for (YPShowsItem show : shows) {
                // A kind already set is kept even if the name would give another.
                if (show.getPType() == 0) {
                    show.setPType(typeOf(show));
                }
            }
            // Comparing by difference is fine for these small kinds; Collections.sort is stable
            // and changes the caller's list.
            Collections.sort(shows, (a, b) -> a.getPType() - b.getPType());
        }
        return new PlayData(shows);
    }

    public static int typeOf(YPShowsItem show) {
        // A null name counts as length 0; 8 characters give triple, 9 to 14 give double, and 15 or
        // more give single.
        int length = show.name == null ? 0 : show.name.length();
        if (length <= TRIPLE_MAX_LENGTH) {
            return TYPE_TRIPLE;
        }
        return length <= DOUBLE_MAX_LENGTH ? TYPE_DOUBLE : TYPE_SINGLE;
    }

    /**
     * Rows MYPlayView needs for all shows: for example 4 triple, 1 double and 1 single show take
     * 2 + 1 + 1 = 4 rows.
     */
    public int getLineCount() {
        // Each term rounds up: 5 triple shows give (5 + 2) / 3 = 2 rows, and 3 double shows give
        // (3 + 1) / 2 = 2.
        return (tripleCount + 2) / 3 + (doubleCount + 1) / 2 + singleCount;
    }

    /**
     * The play view starts collapsed to two rows, so "more" is offered beyond that.
     */
    public boolean hasMoreLines() {
        return getLineCount() > 2;
    }
}
