package com.calrevex.net;

public class RequestManager {
}
