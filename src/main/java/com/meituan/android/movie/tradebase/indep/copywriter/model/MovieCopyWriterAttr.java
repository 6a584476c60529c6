package com.meituan.android.movie.tradebase.indep.copywriter.model;

import android.view.View;

import com.drarevel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存一个View的属性改动信息.
 */
public class MovieCopyWriterAttr {

    public View view;
    //文案属性可以多个，会有多个属性。
    public List<CopyWriterAttribute> attributes = new ArrayList<>();

    public MovieCopyWriterAttr() {
    }

    /**
     * Attributes are applied in list order to the same view, so a later one can overwrite an
     * earlier one's change.
     */
    public void applyAll() {
        if (CollectionUtils.isEmpty(attributes)) {
            return;
        }
        for (CopyWriterAttribute attr : attributes) {
            attr.apply(view);
        }
    }

    public void clearAttributes() {
        if (CollectionUtils.isEmpty(attributes)) {
            return;
        }
        attributes.clear();
    }

    @Override
    public String toString() {
        // Requires view to be set; with a null view this throws.
        return "MovieCopyWriterAttr [view=" + view.getClass().getSimpleName() + ", attrs=" + attributes + "]";
    }
}
