package com.calrevex.bean;

public class PushMessageBean {
}
