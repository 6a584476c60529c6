package com.calrevex.activity.movie;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;
import com.calrevex.views.DetailViewPager;
import com.calrevex.views.TabUnderlinePageIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds the views of a MovieDetailWalaActivity to its fields. The binding keeps the target only
 * until unbind() clears it.
 */
public class MovieDetailWalaActivity_ViewBinding<T extends MovieDetailWalaActivity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
protected T target;

    public MovieDetailWalaActivity_ViewBinding(T target, Finder finder, Object source) {
        // If a patch is registered for this constructor, the patch runs instead and no field is
        // bound.
        if (PatchProxy.isSupport(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "408dceb07916ce4fee38f0f762f45656", 6917529027641081856L, new Class[]{MovieDetailWalaActivity.class, Finder.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "408dceb07916ce4fee38f0f762f45656", new Class[]{MovieDetailWalaActivity.class, Finder.class, Object.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here instead of
        // leaving a null field.
        target.backImg = finder.findRequiredViewAsType(source, R.id.back, "field 'backImg'", ImageView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topPanle = finder.findRequiredView(source, R.id.topPanel, "field 'topPanle'");
        target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.mainViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mainViewPager'", DetailViewPager.class);
        target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabUnderlinePageIndicator.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "355597adae9f2b904a57f8f5070b62cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "355597adae9f2b904a57f8f5070b62cf", new Class[0], Void.TYPE);
            return;
        }
        T target = this.target;
        // A second unbind() fails, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backImg = null;
        target.title = null;
        target.topPanle = null;
        target.logo = null;
        target.mainViewPager = null;
        target.indicator = null;

        this.target = null;
    }
}
