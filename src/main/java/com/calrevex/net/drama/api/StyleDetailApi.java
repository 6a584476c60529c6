package com.calrevex.net.drama.api;

public class StyleDetailApi {
}
