package com.calrevex.usercenter;

public class SysMsgListActivity {
}
