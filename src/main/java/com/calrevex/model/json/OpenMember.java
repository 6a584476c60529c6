package com.calrevex.model.json;

import java.io.Serializable;

public class OpenMember implements Serializable {
    public String totalScore = "";

    /**
     * The argument replaces the empty default, so a null value can be stored.
     */
    public OpenMember(String totalScore) {
        this.totalScore = totalScore;
    }
}
