package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NodeExchange implements Serializable {

    /**
     * String fields default to "" so a missing value reads empty; codeList may be null.
     */
    public String qrcode = "";
    public String originIdName = "";
    public String originId = "";
    public String exchangeCodeName = "";
    public String exchangeCode = "";
    public List<MovieCode> codeList;

    @Keep
    public static class MovieCode implements Serializable {
        public String codeName;
        public String codeValue;
    }
}
