package com.calrevex.model;

import java.util.ArrayList;

import java.io.Serializable;
import java.util.List;

public class CinemaFeed extends Feed implements Serializable {

    public List<Cinema> cinemaList = new ArrayList<>();
    /** The same list as cinemaList, under the name some screens read. */
    public List<Cinema> list = cinemaList;
    public int total;
    public String cinemaCount;
    public String infol;
    public String info;

    public List<Cinema> getCinemaList() {
        return cinemaList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<Cinema> list) {
        this.list = list;
    }

    public String getCinemaCount() {
        return cinemaCount;
    }

    public String getInfol() {
        return infol;
    }

    public int getTotal() {
        return total;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void addItem(Cinema cinema) {
        cinemaList.add(cinema);
    }

    /** A copy with its own cinema list (the cinemas themselves are shared). */
    public CinemaFeed deepCopy() {
        CinemaFeed copy = new CinemaFeed();
        copy.code = code;
        copy.error = error;
        copy.total = total;
        copy.cinemaCount = cinemaCount;
        copy.info = info;
        copy.infol = infol;
        if (cinemaList != null) {
            copy.cinemaList.addAll(cinemaList);
        }
        return copy;
    }
}
