package com.meituan.android.movie.tradebase.seat;

import android.graphics.Bitmap;
import android.graphics.Movie;

import com.meituan.android.movie.tradebase.seat.model.MovieSeat;

import java.util.Vector;

/**
 * A seat's order index points into entries. Each entry holds one selectable image's bitmap, its
 * movie and its voice URL or local path.
 */
public class GifSeatCache extends SeatBitmapCache {
    public Vector<CacheEntry> entries = new Vector<>();

    public GifSeatCache() {
    }

    @Override
    public void assignOrderIndex(MovieSeat seat) {
        // Indices cycle over the current entry count. With 3 entries, seats get 0, 1, 2, 0, and so
        // on.
        this.cycleOrderIndex(seat, this.entries.size());
    }

    @Override
    public Bitmap getBitmap(MovieSeat seat) {
        if(seat.getOrderIndex() == -1) {
            this.assignOrderIndex(seat);
        }

        // Returns null while entries is empty, because no index can be assigned then.
        return this.entries != null && this.entries.size() > 0 && seat.getOrderIndex() != -1?this.entries.get(seat.getOrderIndex()).bitmap:null;
    }

    public String getVoiceUrl(int index) {
        return this.entries != null && this.entries.size() > index && index >= 0?this.entries.get(index).voiceUrl:null;
    }

    public Movie getMovie(int index) {
        return this.entries != null && this.entries.size() > index && index >= 0?this.entries.get(index).movie:null;
    }

    @Override
    public void clearBitmaps() {
        super.clearBitmaps();
        if(this.entries != null) {
            this.entries.clear();
        }

    }
}
