package com.calrevex.model.json;

public class BarCode {
}
