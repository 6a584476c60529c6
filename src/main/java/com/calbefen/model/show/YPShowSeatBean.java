/*
 * Single-field serializable bean; @Keep preserves the field name n so reflection-based mapping
 * still matches it.
 */
package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A seat of a ticket's area; n is its printed name (row and number).
 */
@Keep
public class YPShowSeatBean implements Serializable {
    private String n;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }
}
