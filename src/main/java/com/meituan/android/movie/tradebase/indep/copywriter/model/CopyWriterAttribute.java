/*
 * Abstract base whose subclasses decide in apply how the stored copy reaches a view. All fields
 * are public and written directly by whoever sets up the instance.
 */
package com.meituan.android.movie.tradebase.indep.copywriter.model;

import android.view.View;

/**
 * One copywriter attribute of an inflated view: the attribute name (prefixKey) and the resource it
 * referenced (id, entry name, type name). CopyWriterModelFactory clones a registered prototype per
 * view; apply writes the current copy for resName onto the view.
 */
public abstract class CopyWriterAttribute implements Cloneable {

    public String prefixKey;
    public int resId;
    public String resName;
    public String resType;

    public abstract void apply(View view);

    @Override
    public CopyWriterAttribute clone() throws CloneNotSupportedException {
        // Object.clone copies every field, so a clone keeps the prototype's values until the
        // caller overwrites them. The copy has the subclass's runtime type, which is why the cast
        // holds.
        return (CopyWriterAttribute) super.clone();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [prefixKey=" + prefixKey + ", resName=" + resName + ", resType=" + resType + "]";
    }
}
