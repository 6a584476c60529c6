/*
 * Single-field request data; scope stays null when the caller sends none.
 */
package com.meituan.msi.api.authorize;

import com.meituan.msi.annotations.MsiSupport;

/**
 * An authorisation request: the scope asked for (e.g. "scope.userLocation").
 */
@MsiSupport
public class AuthorizeParam {
    public String scope;
}
