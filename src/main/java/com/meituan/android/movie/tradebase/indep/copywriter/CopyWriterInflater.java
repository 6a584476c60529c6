package com.meituan.android.movie.tradebase.indep.copywriter;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterFactory;

import com.meituan.android.movie.tradebase.indep.copywriter.model.CopyWriterAttribute;
import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterAttr;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.indep.CopywriterUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Inflater factory that records each inflated view carrying copy attributes, so the text can be
 * reapplied after a download.
 */
public class CopyWriterInflater implements LayoutInflaterFactory {
    public AppCompatActivity activity;
    public List<MovieCopyWriterAttr> bindings = new ArrayList<>();

    /**
     * Must be called before inflation, because onCreateView dereferences activity.
     */
    public void attachActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops the recorded views and the activity, so nothing keeps them alive once the activity is
     * destroyed.
     */
    public void release() {
        this.bindings.clear();
        this.activity = null;
    }

    public void refreshAll() {
        if (CollectionUtils.isEmpty(this.bindings)) return;
        Iterator<MovieCopyWriterAttr> iterator = this.bindings.iterator();
        while (iterator.hasNext()) {
            MovieCopyWriterAttr attr = iterator.next();
            if (attr.view == null) continue;
            // Clears the applied attributes. bindAll applies them again.
            attr.clearAttributes();
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The AppCompat delegate runs first so AppCompat widget substitution still happens.
        // ViewCreator is only a fallback, and when disabled a null is returned so the system
        // inflates the view.
        View view = this.activity.getDelegate().createView(parent, name, context, attrs);

        if (!CopyWriterStore.isEnabled()) {
            return view;
        }
        if (view == null) {
            view = ViewCreator.createView(context, name, attrs);
        }
        if (view == null) {
            return view;
        }
        registerAttributes(context, attrs, view);
        return view;
    }

    public final void registerAttributes(Context context, AttributeSet attrs, View view) {
        List<CopyWriterAttribute> attributes = new ArrayList<>();
        int i = 0;
        while (i < attrs.getAttributeCount()) {
            String namespace = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            // Compiled XML stores resource references as "@" plus the decimal id, for example
            // "@2131623987" gives 2131623987. A non-numeric value is logged and skipped.
            if ((CopyWriterModelFactory.isRegistered(namespace)) && (value.startsWith("@"))) {
                try {
                    int id = Integer.parseInt(value.substring(1));
                    CopyWriterAttribute attr =
                            CopyWriterModelFactory.create(namespace, id, context.getResources().getResourceEntryName(id), context.getResources().getResourceTypeName(id));
                    if (attr != null) {
                        attributes.add(attr);
                    }
                } catch (NumberFormatException e) {
                    CopywriterUtils.logError(e);
                } catch (Resources.NotFoundException e) {
                    CopywriterUtils.logError(e);
                }
            }
            i++;
        }
        if (CollectionUtils.isEmpty(attributes)) {
            // A view with no matching attribute is not recorded.
            return;
        }
        MovieCopyWriterAttr attr = new MovieCopyWriterAttr();
        attr.view = view;
        attr.attributes = attributes;
        // bindings holds strong references to its views for as long as this inflater lives.
        this.bindings.add(attr);
        // Calling the static isEnabled through getInstance() still evaluates getInstance(), which
        // loads the store singleton.
        if (CopyWriterStore.getInstance().isEnabled()) attr.applyAll();
    }

    public void bindAll() {
        if (CollectionUtils.isEmpty(this.bindings)) return;
        Iterator<MovieCopyWriterAttr> iterator = this.bindings.iterator();
        while (iterator.hasNext()) {
            MovieCopyWriterAttr attr = iterator.next();
            if (attr.view == null) continue;
            attr.applyAll();
        }
    }
}
