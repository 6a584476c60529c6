package com.meituan.android.movie.tradebase.indep.copywriter;

import com.meituan.android.movie.tradebase.indep.copywriter.model.CopyWriterAttribute;
import com.meituan.android.movie.tradebase.indep.copywriter.model.PriceCopyWriterAttribute;
import com.meituan.android.movie.tradebase.indep.copywriter.model.TextCopyWriterAttribute;
import com.meituan.android.movie.tradebase.util.indep.CopywriterUtils;

import java.util.HashMap;

public final class CopyWriterModelFactory {

    /**
     * One prototype per attribute name. create clones it, so every view gets its own instance and
     * the prototypes are never changed.
     */
    public static final HashMap<String, CopyWriterAttribute> models;

    static {
        models = new HashMap<>();
        models.put("priceTextFormat", new PriceCopyWriterAttribute());
        models.put("text", new TextCopyWriterAttribute());
    }

    public static boolean isRegistered(String copyWriterPrefixKey) {
        return models.containsKey(copyWriterPrefixKey);
    }

    /**
     * Callers must check isRegistered first. For an unknown key, models.get gives null and clone
     * throws a NullPointerException that is not caught. Returns null when cloning is unsupported.
     */
    public static CopyWriterAttribute create(String copyWriterPrefixKey, int attrResId, String resName, String resType) {
        CopyWriterAttribute attr = null;
        try {
            attr = models.get(copyWriterPrefixKey).clone();
        } catch (CloneNotSupportedException e) {
            CopywriterUtils.logError(e);
        }
        if (attr == null) {
            return null;
        }
        attr.prefixKey = copyWriterPrefixKey;
        attr.resId = attrResId;
        attr.resName = resName;
        attr.resType = resType;
        return attr;
    }
}
