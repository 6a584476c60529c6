package com.meituan.msi.privacy.permission;

public class PermissionChecker2 {
}
