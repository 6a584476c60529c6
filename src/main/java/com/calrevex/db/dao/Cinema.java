/*
 * Holds one row of the Cinema table as seven String fields with getters and setters; it stores
 * values as given and does no parsing.
 */
package com.calrevex.db.dao;

/**
 * Entity of the Cinema table: one field per column of CinemaDao, in column order.
 */
public class Cinema {

    private String cinemaid;
    private String cinemaname;
    private String address;
    /**
     * Both coordinate pairs, pointx/pointy and bpointx/bpointy, are kept as text, so a caller must
     * parse them and handle null or malformed values before doing any arithmetic.
     */
    private String pointx;
    private String pointy;
    private String bpointx;
    private String bpointy;

    public Cinema() {
    }

    /**
     * Sets only cinemaid; the other six fields stay null.
     */
    public Cinema(String cinemaid) {
        this.cinemaid = cinemaid;
    }

    /**
     * The String arguments are positional: each x comes before its y, and the point pair comes
     * before the bpoint pair; swapping them compiles without error.
     */
    public Cinema(String cinemaid, String cinemaname, String address, String pointx, String pointy, String bpointx, String bpointy) {
        this.cinemaid = cinemaid;
        this.cinemaname = cinemaname;
        this.address = address;
        this.pointx = pointx;
        this.pointy = pointy;
        this.bpointx = bpointx;
        this.bpointy = bpointy;
    }

    public String getCinemaid() {
        return cinemaid;
    }

    public void setCinemaid(String cinemaid) {
        this.cinemaid = cinemaid;
    }

    public String getCinemaname() {
        return cinemaname;
    }

    public void setCinemaname(String cinemaname) {
        this.cinemaname = cinemaname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPointx() {
        return pointx;
    }

    public void setPointx(String pointx) {
        this.pointx = pointx;
    }

    public String getPointy() {
        return pointy;
    }

    public void setPointy(String pointy) {
        this.pointy = pointy;
    }

    public String getBpointx() {
        return bpointx;
    }

    public void setBpointx(String bpointx) {
        this.bpointx = bpointx;
    }

    public String getBpointy() {
        return bpointy;
    }

    public void setBpointy(String bpointy) {
        this.bpointy = bpointy;
    }

}
