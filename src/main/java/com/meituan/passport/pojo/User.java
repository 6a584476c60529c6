/*
 * A mutable account record: numeric id, user name and session token.
 */
package com.meituan.passport.pojo;

/** A signed-in account. */
public class User {
    public long id;
    public String username;
    public String token;
}
