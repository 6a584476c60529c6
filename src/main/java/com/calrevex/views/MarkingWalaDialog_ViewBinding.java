package com.calrevex.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarkingWalaDialog_ViewBinding<T extends MarkingWalaDialog> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;
    private View view2131756757;
    private View view2131756764;
    private View view2131756712;

    public MarkingWalaDialog_ViewBinding(final T target, Finder finder, Object source) {
        // When a Robust patch is installed for this constructor, all binding below is skipped, so
        // target, the views and the listeners stay unset unless the dispatched code sets them.
        if (PatchProxy.isSupport(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "a5043a97e53f8a6fde1a93acd1738cee", 6917529027641081856L, new Class[]{MarkingWalaDialog.class, Finder.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "a5043a97e53f8a6fde1a93acd1738cee", new Class[]{MarkingWalaDialog.class, Finder.class, Object.class}, Void.TYPE);
        } else {
            this.target = target;
            // findRequiredView and its variants throw if the id is missing from source, so every
            // view listed here must exist in the dialog layout.
            target.mMovieName = finder.findRequiredViewAsType(source, R.id.movie_name, "field 'mMovieName'", TextView.class);
            target.mMovieRateBar = finder.findRequiredViewAsType(source, R.id.movie_rating_bar, "field 'mMovieRateBar'", RatingBar.class);
            target.mMovieScore = finder.findRequiredViewAsType(source, R.id.movie_score, "field 'mMovieScore'", ScoreView.class);
            target.mMovieWalaContent = finder.findRequiredViewAsType(source, R.id.movie_wala_content, "field 'mMovieWalaContent'", EditText.class);
            // One lookup serves both the field and the click handler, and the description names
            // both uses, so a missing-view error reports each of them.
            View view = finder.findRequiredView(source, R.id.movie_more_wala, "field 'mMovieMoreBtn' and method 'moreComment'");
            target.mMovieMoreBtn = finder.castView(view, R.id.movie_more_wala, "field 'mMovieMoreBtn'", TextView.class);
            // The view is kept only so that unbind can remove the listener it is about to receive.
            this.view2131756757 = view;
            // The listener captures target, so this view keeps the dialog reachable until unbind
            // clears it. Debouncing collapses rapid repeated taps into one handler call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "323031d7258b57e1f7de48d839269da3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "323031d7258b57e1f7de48d839269da3", new Class[]{View.class}, Void.TYPE);
                    } else {
                        target.moreComment(v);
                    }
                }
            });
            target.mMovieComentNum = finder.findRequiredViewAsType(source, R.id.movie_num_text, "field 'mMovieComentNum'", TextView.class);
            target.mCommentOne = finder.findRequiredView(source, R.id.wala_one, "field 'mCommentOne'");
            target.mCommentTwo = finder.findRequiredView(source, R.id.wala_two, "field 'mCommentTwo'");
            target.mCommentThree = finder.findRequiredView(source, R.id.wala_three, "field 'mCommentThree'");
            target.mCommentFour = finder.findRequiredView(source, R.id.wala_four, "field 'mCommentFour'");
            view = finder.findRequiredView(source, R.id.btn_send_wala, "field 'mSendWala' and method 'sendWala'");
            target.mSendWala = finder.castView(view, R.id.btn_send_wala, "field 'mSendWala'", Button.class);
            this.view2131756764 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ec047d585d65a4663bc1c89a189ef278", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ec047d585d65a4663bc1c89a189ef278", new Class[]{View.class}, Void.TYPE);
                    } else {
                        target.sendWala(v);
                    }
                }
            });
            target.mSecondCommentLineOne = finder.findRequiredView(source, R.id.second_comment_line_one, "field 'mSecondCommentLineOne'");
            target.mSecondCommentLineTwo = finder.findRequiredView(source, R.id.second_comment_line_two, "field 'mSecondCommentLineTwo'");
            // The close button has no field on target and is reachable only through
            // view2131756712.
            view = finder.findRequiredView(source, R.id.dialog_flow_close, "method 'dismissDialog'");
            this.view2131756712 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d9d2666e88ecddf35e892b65e66b9b43", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d9d2666e88ecddf35e892b65e66b9b43", new Class[]{View.class}, Void.TYPE);
                    } else {
                        target.dismissDialog(v);
                    }
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A patched unbind returns before anything is cleared, so the fields and listeners stay as
        // they are.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0a2158b98eb81ba9f0c45f6f4b63bef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0a2158b98eb81ba9f0c45f6f4b63bef", new Class[0], Void.TYPE);
            return;
        }
        T target = this.target;
        // Because target is cleared last, a second unbind throws here. It also throws if the
        // patched constructor path never set target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mMovieName = null;
        target.mMovieRateBar = null;
        target.mMovieScore = null;
        target.mMovieWalaContent = null;
        target.mMovieMoreBtn = null;
        target.mMovieComentNum = null;
        target.mCommentOne = null;
        target.mCommentTwo = null;
        target.mCommentThree = null;
        target.mCommentFour = null;
        target.mSendWala = null;
        target.mSecondCommentLineOne = null;
        target.mSecondCommentLineTwo = null;

        // Removing each listener releases the views' hold on the dialog.
        this.view2131756757.setOnClickListener(null);
        this.view2131756757 = null;
        this.view2131756764.setOnClickListener(null);
        this.view2131756764 = null;
        this.view2131756712.setOnClickListener(null);
        this.view2131756712 = null;

        this.target = null;
    }
}
