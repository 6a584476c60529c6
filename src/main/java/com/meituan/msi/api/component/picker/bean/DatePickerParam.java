package com.meituan.msi.api.component.picker.bean;

public class DatePickerParam {
}
