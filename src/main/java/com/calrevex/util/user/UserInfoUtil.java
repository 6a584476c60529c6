package com.calrevex.util.user;

public class UserInfoUtil {
}
