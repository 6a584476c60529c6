package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model for one seat. Equality and hashing use only seatNo, rowId and columnId.
 */
@Keep
public class MovieSeatInfoBean implements Serializable {

    public String seatNo = "";
    public String rowId = "";
    public String columnId = "";
    public String regionId = "";
    public int seatStatus;
    public String seatType;
    public int rowNum;
    /**
     * The JSON key isAutoSelected maps onto this field.
     */
    @SerializedName("isAutoSelected")
    public boolean autoSelected;

    public String sectionId;

    public MovieSeatInfoBean(String rowId, String columnId, String sectionId, int rowNumber) {
        this(rowId, columnId, sectionId, rowNumber, false);
    }

    public MovieSeatInfoBean(String rowId, String columnId, String seatNo, int seatStatus, String seatType, String regionId, int rowNum, String sectionId) {
        this(rowId, columnId, seatNo, seatStatus, seatType, regionId, rowNum, false, sectionId);
    }

    /**
     * Builds recommended seats. seatNo, seatStatus and seatType keep their defaults, and sectionId
     * is also stored as regionId.
     */
    public MovieSeatInfoBean(String rowId, String columnId, String sectionId, int rowNumber, boolean autoSelected) {
        this.rowId = rowId;
        this.columnId = columnId;
        this.sectionId = sectionId;
        regionId = sectionId;
        rowNum = rowNumber;
        this.autoSelected = autoSelected;
    }

    public MovieSeatInfoBean(String rowId, String columnId, String seatNo, int seatStatus,
                             String seatType, String regionId, int rowNum, boolean autoSelected,
                             String sectionId) {
        this.seatNo = seatNo;
        this.seatStatus = seatStatus;
        this.seatType = seatType;
        this.rowId = rowId;
        this.columnId = columnId;
        this.regionId = regionId;
        this.rowNum = rowNum;
        this.autoSelected = autoSelected;
        this.sectionId = sectionId;
    }

    /**
     * Two beans with the same seat number, row and column are equal even if their section, region
     * or status differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || MovieSeatInfoBean.class != o.getClass()) {
            return false;
        }

        MovieSeatInfoBean that = (MovieSeatInfoBean) o;

        if (!seatNo.equals(that.seatNo)) {
            return false;
        }

        if (!rowId.equals(that.rowId)) {
            return false;
        }

        return columnId.equals(that.columnId);
    }

    /**
     * Joins row and column with a colon, e.g. rowId "3" and columnId "12" give "3:12".
     */
    public String getSeats() {
        return rowId + ":" + columnId;
    }

    /**
     * Hashes the same three fields as equals; change both together.
     */
    @Override
    public int hashCode() {
        int result = seatNo.hashCode();
        result = 31 * result + rowId.hashCode();
        result = 31 * result + columnId.hashCode();

        return result;
    }
}
