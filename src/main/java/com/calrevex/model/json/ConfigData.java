package com.calrevex.model.json;

import java.io.Serializable;

/**
 * Holds three plain config strings: welcom, action and chance.
 */
public class ConfigData implements Serializable {

    public String welcom;
    public String action;
    public String chance;
}
