package com.calrevex.model.json;

import java.io.Serializable;

public class SeatChecker implements Serializable {

    public int chance;
}
