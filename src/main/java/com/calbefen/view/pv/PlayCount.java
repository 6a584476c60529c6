package com.calbefen.view.pv;

/**
 * Three item counts that TicketPlayUtil reads to work out the total line count and whether the
 * more button shows.
 */
public class PlayCount {

    public int _1Count = 0;
    public int _2Count = 0;
    public int _3Count = 0;

    public int get_1Count() {
        return _1Count;
    }

    public int get_2Count() {
        return _2Count;
    }

    public int get_3Count() {
        return _3Count;
    }

    public void set_1Count(int _1Count) {
        this._1Count = _1Count;
    }

    public void set_2Count(int _2Count) {
        this._2Count = _2Count;
    }

    public void set_3Count(int _3Count) {
        this._3Count = _3Count;
    }
}
