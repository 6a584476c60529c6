package com.calrevex.util;

public class CityDataLoader {
}
