/*
 * Holds a page of cinemas with a total and an info text. The same list is reachable as cinemaList
 * and as list, and every setter keeps the two names pointing at one list.
 */
package com.calrevex.model;

import java.util.ArrayList;

import java.io.Serializable;
import java.util.List;

public class CinemaFeed extends Feed implements Serializable {

    public List<Cinema> cinemaList = new ArrayList<>();
    /** The same list as cinemaList, under the name some screens read. */
    public List<Cinema> list = cinemaList;
    public int total;
    public String info;

    public List<Cinema> getCinemaList() {
        return cinemaList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<Cinema> list) {
        // Both fields are set because assigning only cinemaList would leave list on the old list.
        this.cinemaList = list;
        this.list = list;
    }

    /** The number of cinemas in the list. */
    public int getCinemaCount() {
        // A null list counts as 0 cinemas.
        return cinemaList == null ? 0 : cinemaList.size();
    }

    public String getInfol() {
        return info;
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
        // The new feed's list field already aliases its own empty cinemaList through the field
        // initializer, so filling cinemaList fills both.
        CinemaFeed copy = new CinemaFeed();
        copy.code = code;
        copy.error = error;
        copy.total = total;
        copy.info = info;
        if (cinemaList != null) {
            copy.cinemaList.addAll(cinemaList);
        }
        return copy;
    }
}
