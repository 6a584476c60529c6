package com.calrevex.views;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Assigns the four view fields of a WalaItemHolder, and clears them again on unbind.
 */
public class MarkingWalaDialog$WalaItemHolder_ViewBinding<T extends MarkingWalaDialog.WalaItemHolder> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    public MarkingWalaDialog$WalaItemHolder_ViewBinding(T target, Finder finder, Object source) {
        if (PatchProxy.isSupport(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "07ac24439c49c8ca37165011a2bfeef3", 6917529027641081856L, new Class[]{MarkingWalaDialog.WalaItemHolder.class, Finder.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "07ac24439c49c8ca37165011a2bfeef3", new Class[]{MarkingWalaDialog.WalaItemHolder.class, Finder.class, Object.class}, void.class);
            return;
        }
        this.target = target;

        // Each lookup throws if source lacks the id or the view has another type. The quoted field
        // name appears in that error.
        target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.rating = finder.findRequiredViewAsType(source, R.id.ratingBar, "field 'rating'", RatingBar.class);
        target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", ScoreView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd8483c773f7797813419607cc36f8a5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd8483c773f7797813419607cc36f8a5", new Class[0], void.class);
            return;
        }
        T target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.name = null;
        target.rating = null;
        target.score = null;

        // A null target marks the bindings as cleared for the check above.
        this.target = null;
    }
}
