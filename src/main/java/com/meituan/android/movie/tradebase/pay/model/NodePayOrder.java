package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder: getters and setters read and write fields directly, with no defaults, so missing
 * values come back as null or 0.
 */
@Keep
public class NodePayOrder implements Serializable {
    public String msg;
    public long movieId;
    public String movieName;
    public String cinemaName;
    public long cinemaId;
    public long showTime;
    public String hallName;
    /**
     * seats may be null; getSeats does not substitute an empty value.
     */
    public PaySeats seats;
    public String language;
    public String dimension;
    public String sellMoney;
    public String feeDesc;
    public String mobilePhone;
    public boolean showDealWindow;
    /**
     * The setter stores the value as given; zero or negative counts are not clamped here.
     */
    public int payLeftSecond;

    public long getCinemaId() {
        return cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public String getDimension() {
        return dimension;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public String getHallName() {
        return hallName;
    }

    public String getLanguage() {
        return language;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public long getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMsg() {
        return msg;
    }

    public int getPayLeftSecond() {
        return payLeftSecond;
    }

    public PaySeats getSeats() {
        return seats;
    }

    public String getSellMoney() {
        return sellMoney;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setCinemaId(long cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMovieId(long movieId) {
        this.movieId = movieId;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayLeftSecond(int payLeftSecond) {
        this.payLeftSecond = payLeftSecond;
    }

    public void setSeats(PaySeats seats) {
        this.seats = seats;
    }

    public void setSellMoney(String sellMoney) {
        this.sellMoney = sellMoney;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /**
     * PaySeats and PaySeat are inner, not static, classes: each instance holds a hidden reference
     * to its NodePayOrder, can only be created through one, and Java serialization writes that
     * order along with it.
     */
    @Keep
    public class PaySeats implements Serializable {
        /**
         * count is stored separately and is not kept in step with list.size().
         */
        public int count;
        public List<PaySeat> list;
        public String sectionName;

        public int getCount() {
            return count;
        }

        public List<PaySeat> getList() {
            return list;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<PaySeat> list) {
            this.list = list;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }
    }

    @Keep
    public class PaySeat implements Serializable {
        public String columnId;
        public String rowId;

        public String getColumnId() {
            return columnId;
        }

        public String getRowId() {
            return rowId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }
    }
}
