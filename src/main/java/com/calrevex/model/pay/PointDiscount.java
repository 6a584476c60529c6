package com.calrevex.model.pay;

public class PointDiscount {
}
