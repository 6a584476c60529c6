package com.calrevex.util;

public class PriceFormatter {
}
