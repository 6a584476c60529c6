package com.calrevex.stateasync.model;

import java.io.Serializable;
import java.util.List;

public class FilterModel implements Serializable {

    public List labels;
    public String from;
}
