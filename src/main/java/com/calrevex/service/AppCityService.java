package com.calrevex.service;

public class AppCityService {
}
