package com.calbefen.model.ad;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Monitor implements Serializable {
    public String clickUrl;
    public String viewUrl;
}
