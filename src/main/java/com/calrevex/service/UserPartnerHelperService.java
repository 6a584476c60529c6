package com.calrevex.service;

public class UserPartnerHelperService {
}
