package com.calrevex.base.network;

public class CoordinateConverter {
}
