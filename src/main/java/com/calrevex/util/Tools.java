package com.calrevex.util;

public class Tools {
}
