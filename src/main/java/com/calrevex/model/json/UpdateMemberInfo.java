package com.calrevex.model.json;

import java.io.Serializable;

public class UpdateMemberInfo implements Serializable {
    /**
     * Every field starts as "" rather than null, including score and isUsed.
     */
    public String type = "";
    public String name = "";
    public String linkeUrl = "";
    public String score = "";
    public String recordid = "";
    public String isUsed = "";
}
