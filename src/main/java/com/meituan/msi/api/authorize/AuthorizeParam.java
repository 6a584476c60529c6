package com.meituan.msi.api.authorize;

public class AuthorizeParam {
}
