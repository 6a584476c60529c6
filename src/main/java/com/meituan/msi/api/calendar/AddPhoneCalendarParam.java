package com.meituan.msi.api.calendar;

public class AddPhoneCalendarParam {
}
