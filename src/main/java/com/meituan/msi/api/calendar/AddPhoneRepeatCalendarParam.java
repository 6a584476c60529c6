package com.meituan.msi.api.calendar;

public class AddPhoneRepeatCalendarParam {
}
