package com.calrevex.model;

public class AlipayLoginFeed {
}
