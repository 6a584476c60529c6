package com.drarevel.account.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MYImageInfo implements Serializable {
    public String src;
    public String requestCode;
}
