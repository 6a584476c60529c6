package com.calrevex.stateasync.model;

import java.io.Serializable;

public class PhotoPreviewModel implements Serializable {

    public String position;
    public int type;
    public String value;
    public boolean selected;
    public boolean checked;
}
