package com.calrevex.activity.movie.WholeTheater;

public interface ISelectHourCallBack {
    /**
     * Hour may be blank; SelectDateActivity then disables its confirm button.
     */
    void onSelect(String hour);
}
