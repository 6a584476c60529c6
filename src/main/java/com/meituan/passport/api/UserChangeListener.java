package com.meituan.passport.api;

import com.meituan.passport.pojo.User;

/**
 * you want to deal with user change, please use this interface
 */
public interface UserChangeListener {

    /**
     * @param oldUser the old user info
     * @param newUser the new user info
     */
    void onUserChanged(User oldUser, User newUser);

}
