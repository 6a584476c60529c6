package com.calrevex.model;

public class LoginFeed {
}
