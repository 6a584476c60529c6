package com.calrevex.model;

public class YPCityList {
}
