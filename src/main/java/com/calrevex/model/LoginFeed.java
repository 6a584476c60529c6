/*
 * Wraps the Login result of a login call in a Feed.
 */
package com.calrevex.model;

import java.io.Serializable;

public class LoginFeed extends Feed implements Serializable {

    public Login login;

    public void setLogin(Login login) {
        this.login = login;
    }
}
