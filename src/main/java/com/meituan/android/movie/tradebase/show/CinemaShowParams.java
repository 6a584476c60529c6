package com.meituan.android.movie.tradebase.show;

public class CinemaShowParams {
    public long cinemaId;
    public long dateMillis;
    public long dealId;
    /**
     * Both indexes default to -1 and are passed as they are to getCinemaShowList.
     */
    public int endIndex = -1;
    public boolean fromCache;
    public long movieId;
    public String showDate;
    public int startIndex = -1;
}
