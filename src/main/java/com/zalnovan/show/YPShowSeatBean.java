/*
 * Serializable holder of a single string field n, with a plain getter and setter.
 */
package com.zalnovan.show;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * A seat of a ticket's area; n is its printed name (row and number).
 */
public class YPShowSeatBean implements UnProguardable, Serializable {
    private String n;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }
}
