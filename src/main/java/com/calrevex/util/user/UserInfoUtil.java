/*
 * Turns the account's login check into the one-character status flag; it holds no state of its
 * own.
 */
package com.calrevex.util.user;

/**
 * The signed-in member's state as the friend-wala calls send it.
 */
public class UserInfoUtil {

    /** "1" while a member is signed in, "0" otherwise (the status parameter of the friends' walas call). */
    public static String getStatus() {
        return UserManager.isLogin() ? "1" : "0";
    }
}
