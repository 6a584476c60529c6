/*
 * Mutable result of a logout check: whether to log out, and a message to go with it.
 */
package com.meituan.passport.pojo;

/** What the logout check decided. */
public class LogoutResult {
    public boolean shouldLogout;
    public String message;
}
