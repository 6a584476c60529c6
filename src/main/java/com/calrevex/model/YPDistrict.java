package com.calrevex.model;

public class YPDistrict {
}
