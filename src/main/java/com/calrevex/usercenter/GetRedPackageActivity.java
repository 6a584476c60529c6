package com.calrevex.usercenter;

public class GetRedPackageActivity {
}
