/*
 * Holds an invite activity's title, rules text and remaining number as strings, each readable
 * directly or by getter.
 */
package com.calrevex.xml.model;

import java.io.Serializable;

public class IsInviteActAble implements Serializable {

    public String title;
    public String rules;
    public String remainnumber;

    public String getTitle() {
        return title;
    }

    public String getRules() {
        return rules;
    }

    public String getRemainnumber() {
        return remainnumber;
    }
}
