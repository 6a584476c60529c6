package com.calrevex.model;

public class HotAct {
}
