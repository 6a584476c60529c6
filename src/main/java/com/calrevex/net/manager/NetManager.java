package com.calrevex.net.manager;

public class NetManager {
}
