package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One seat of a recommended set. A button click turns each one into a MovieSeatInfoBean marked
 * autoSelected.
 */
@Keep
public class MovieSeats implements Serializable {

    public String rowId = "";
    public String columnId = "";
    public int rowNum;
    public String sectionId = "";

    public String getColumnId() {
        return columnId;
    }

    public String getRowId() {
        return rowId;
    }

    public int getRowNum() {
        return rowNum;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
