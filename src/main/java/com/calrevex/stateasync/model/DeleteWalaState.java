package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * The empty default is always overwritten by the constructor argument, even null.
 */
public class DeleteWalaState implements Serializable {
    public String walaId = "";
    public DeleteWalaState(String walaId) {
        this.walaId = walaId;
    }
}
