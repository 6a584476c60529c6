package com.meituan.android.common.statistics.quickreport;

import com.google.gson.JsonElement;

public class QuickReportConfigVersion {

    public QuickReportConfigVersion() {
        // -1 marks "no code". Gson uses this no-arg constructor, so a reply without "code" keeps
        // -1.
        code = -1;
    }

    public boolean lxOldVerSwitch;

    public int code;

    public String message;

    public JsonElement data;
}
