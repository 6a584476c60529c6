package com.drarevel.account.auth;

/**
 * Lifecycle contract for a login session manager: release frees the current session.
 */
public interface AuthSession {

    void release();

}
