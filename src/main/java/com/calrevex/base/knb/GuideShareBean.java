package com.calrevex.base.knb;

public class GuideShareBean {
}
