package com.calrevex.usercenter;

public class MyAccountTabAccountInfo {
}
