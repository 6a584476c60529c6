package com.meituan.msi.api.setting;

public class SettingManager {
}
