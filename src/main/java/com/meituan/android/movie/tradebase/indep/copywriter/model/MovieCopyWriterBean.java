package com.meituan.android.movie.tradebase.indep.copywriter.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.util.indep.CopywriterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

@Keep
public class MovieCopyWriterBean implements Serializable {

    /**
     * 版本号
     */
    public int versionId;

    public Map<String, String> texts;

    public ArrayList<String> disabledTexts;

    public MovieCopyWriterBean() {
    }

    /**
     * Returns null when texts is empty or has no entry for key. An entry stored with a null value
     * also yields null.
     */
    public String getCopyWriterRes(String key) {
        if (CopywriterUtils.isEmpty(texts) || !texts.containsKey(key)) {
            return null;
        } else {
            return texts.get(key);
        }
    }

}
