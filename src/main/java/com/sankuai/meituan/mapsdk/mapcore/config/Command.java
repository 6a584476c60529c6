package com.sankuai.meituan.mapsdk.mapcore.config;

public class Command {


    public String desc;
    public int intent;

    public String getDesc() {
        return desc;
    }

    public int getIntent() {
        return intent;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public Command setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public Command setIntent(int intent) {
        this.intent = intent;
        return this;
    }
}
