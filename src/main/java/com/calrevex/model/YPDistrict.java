package com.calrevex.model;

import java.io.Serializable;

/**
 * Holds one district's name and id as strings, exposed through plain getters.
 */
public class YPDistrict implements Serializable {

    public String district_name;
    public String district_id;

    public String getDistrict_name() {
        return district_name;
    }

    public String getDistrict_id() {
        return district_id;
    }
}
