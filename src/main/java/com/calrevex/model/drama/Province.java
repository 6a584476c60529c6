package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * Name and code of one province. Both stay null until assigned.
 */
public class Province implements Serializable {

    private static final long serialVersionUID = 1L;
    public String provincename;
    public String provincecode;

}
