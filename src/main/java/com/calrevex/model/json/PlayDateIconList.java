package com.calrevex.model.json;

import java.io.Serializable;

public class PlayDateIconList implements Serializable {

    public String iconUrl;
    public String tag;
}
