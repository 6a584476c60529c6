package com.calrevex.model.drama;

import java.io.Serializable;

public class DramaThreaterDetailItemTitle implements Serializable {
    public int titleType;
    public int iconRes;
    public String title;

    public String tip;//title另起一行
    public String operateName;//编辑

    public boolean showLeft;//title另起一行中文本显示图标
    public boolean isShowArrow;//编辑是否显示右箭头
    public int bottomPadding;

    /**
     * Only titleType (0) and showLeft (true) get explicit defaults. Everything else keeps Java's
     * zero, false or null.
     */
    public DramaThreaterDetailItemTitle() {
        titleType = 0;
        showLeft = true;
    }
}
