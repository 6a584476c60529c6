package com.meituan.android.movie.tradebase.seat;

import android.graphics.Bitmap;

import com.meituan.android.movie.tradebase.seat.model.MovieSeat;

import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/**
 * Holds sold-seat bitmaps, section bitmaps keyed by section id, and the order counter that
 * subclasses use to hand out entry indices.
 */
public class SeatBitmapCache {
    public Random random = new Random();
    public int nextOrderIndex = 0;
    public Vector<Bitmap> normalBitmaps = new Vector<>();
    public Vector<Bitmap> loverBitmaps = new Vector<>();
    public HashMap<String, Bitmap> sectionNormalBitmaps = new HashMap<>();
    public HashMap<String, Bitmap> sectionLoverBitmaps = new HashMap<>();

    public SeatBitmapCache() {
    }

    // Only usable through a subclass that overrides it.
    public Bitmap getBitmap(MovieSeat seat) {
        throw null;
    }

    // Only usable through a subclass that overrides it.
    public void assignOrderIndex(MovieSeat seat) {
        throw null;
    }

    /**
     * Wraps the counter into [0, total) by subtraction, assigns it, then advances it. Example:
     * counter 5 with total 3 gives the seat 2, and the counter becomes 3. A total of 0 or less
     * leaves the seat unchanged.
     */
    public void cycleOrderIndex(MovieSeat seat, int total) {
        if(total > 0) {
            int nextIndex;
            for(nextIndex = this.nextOrderIndex; nextIndex + 1 > total; nextIndex = this.nextOrderIndex) {
                this.nextOrderIndex = nextIndex - total;
            }

            seat.setOrderIndex(nextIndex);
            ++this.nextOrderIndex;
        }

    }

    public Bitmap getRandomBitmap(MovieSeat seat) {
        if(this.normalBitmaps != null) {
            int total = this.normalBitmaps.size();
            if(total > 0) {
                // The seat keeps its first random pick, so it shows the same bitmap on every draw.
                if(seat.randomIndex != -1) {
                    return this.normalBitmaps.get(seat.randomIndex);
                }

                int nextInt = this.random.nextInt(total);
                seat.setRandomIndex(nextInt);
                return this.normalBitmaps.get(nextInt);
            }
        }

        return null;
    }

    public Bitmap getSectionBitmap(String seatStatus, String sectionId) {
        int statusType = -1;

        // seatStatus must be non-null. 76 and 78 are the hash codes of "L" and "N". Case 76 falls
        // through to the break.
        switch(seatStatus.hashCode()) {
        case 76:
            if(seatStatus.equals("L")) {
                statusType = 1;
            }
        default:
            break;
        case 78:
            if(seatStatus.equals("N")) {
                statusType = 0;
            }
        }

        switch(statusType) {
        case 0:
            return this.sectionNormalBitmaps.get(sectionId);
        case 1:
            return this.sectionLoverBitmaps.get(sectionId);
        // Any status other than "L" or "N" has no section bitmap.
        default:
            return null;
        }
    }

    /**
     * A sold seat shows one of the sold images, picked at random once per seat.
     */
    public Bitmap getSoldBitmap(MovieSeat seat) {
        return getRandomBitmap(seat);
    }

    /**
     * A selected seat shows the selection image its order index points to.
     */
    public Bitmap getSelectedBitmap(MovieSeat seat) {
        return getBitmap(seat);
    }

    /**
     * A newly selected seat takes the next selection image in turn.
     */
    public void onSeatSelected(MovieSeat seat) {
        assignOrderIndex(seat);
    }

    /**
     * The section maps are not cleared here.
     */
    public void clearBitmaps() {
        if(this.normalBitmaps != null) {
            this.normalBitmaps.clear();
        }

        if(this.loverBitmaps != null) {
            this.loverBitmaps.clear();
        }

    }
}
