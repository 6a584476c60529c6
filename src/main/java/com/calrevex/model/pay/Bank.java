/*
 * Serializable pair of a bank's code and name.
 */
package com.calrevex.model.pay;

import java.io.Serializable;

public class Bank implements Serializable {

    public String code;
    public String name;
}
