package com.meituan.android.movie.tradebase.indep.copywriter.model;

import android.view.View;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

/**
 * 一个文案属性对应一个属性类.
 */
public class TextCopyWriterAttribute extends CopyWriterAttribute {

    public TextCopyWriterAttribute() {
    }

    @Override
    public void apply(View view) {
        // Null and non-TextView views are skipped without error.
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        // Only type "string" sets text; any other type leaves the view untouched.
        if ("string".equals(this.resType)) {
            textView.setText(CopyWriterStore.getInstance().getStringRes(this.resId));
        }
    }
}
