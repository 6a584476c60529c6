package com.calrevex.model;

import java.io.Serializable;

/**
 * Pairs a code with its content text.
 */
public class Mup implements Serializable {

    public String mupcode;
    public String mupcontent;
}
