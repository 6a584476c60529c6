package com.calrevex.model;

/**
 * Holds only movieId, which stays null until assigned.
 */
public class PfRequst {
    public String movieId;
}
