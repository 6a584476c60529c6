package com.calrevex.util;

public class PrefKeys {
}
