package com.calrevex.views.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrevex.model.VoteInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Vertical vote layout. The header is added first, and setVoteInfo keeps it as child 0 with the
 * proxy's views after it.
 */
public class VoteBaseView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VoteHeadView headView;
    private IVoteProxy proxy;
    public OnVoteListener onVoteListener;

    public VoteBaseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // If a patch is installed it takes over, and init is skipped, leaving headView and proxy
        // unset.
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "41f9ddfffd561ea30c8b3f1331a1120b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "41f9ddfffd561ea30c8b3f1331a1120b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The default is a no-op listener, so it can be called before setOnVoteListener. All three
        // constructors set the same default.
        this.onVoteListener = new OnVoteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVote(VoteInfo voteInfo, int i) {

            }

            @Override
            public void onCancel(VoteInfo voteInfo, int i) {

            }
        };
        init(context);
    }

    public VoteBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "5be4b31c07e8811fb48059547ded2d42", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "5be4b31c07e8811fb48059547ded2d42", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.onVoteListener = new OnVoteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVote(VoteInfo voteInfo, int i) {

            }

            @Override
            public void onCancel(VoteInfo voteInfo, int i) {

            }
        };
        init(context);
    }

    public VoteBaseView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "864b9ee7536b285ead9c043e9526dd3a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "864b9ee7536b285ead9c043e9526dd3a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.onVoteListener = new OnVoteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVote(VoteInfo voteInfo, int i) {

            }

            @Override
            public void onCancel(VoteInfo voteInfo, int i) {

            }
        };
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5514c0deeaeb05142203f14a3360150b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5514c0deeaeb05142203f14a3360150b", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The header is added first. setVoteInfo treats child 0 as the header and removes only
        // what follows it.
        setOrientation(VERTICAL);
        this.headView = new VoteHeadView(context);
        addView(this.headView);
        this.proxy = new VoteProxy(this);
    }

    public final void setVoteInfo(VoteInfo voteInfo) {
        if (PatchProxy.isSupport(new Object[]{voteInfo}, this, changeQuickRedirect, false, "f0ac35e4d3983a4a597198df5b84a28e", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo}, this, changeQuickRedirect, false, "f0ac35e4d3983a4a597198df5b84a28e", new Class[]{VoteInfo.class}, Void.TYPE);
        } else if (voteInfo != null) {
            // A null VoteInfo is ignored. Views from an earlier call are removed from index 1 on,
            // so repeated calls do not stack views under the header.
            if (getChildCount() > 1) {
                removeViews(1, getChildCount() - 1);
            }
            this.headView.setVoteInfo(voteInfo);
            this.proxy.createVoteView(voteInfo);
        }
    }

    public void onVoteFailed(VoteInfo voteInfo) {
        if (PatchProxy.isSupport(new Object[]{voteInfo}, this, changeQuickRedirect, false, "9008909b661ff388d395947c1c1c121f", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo}, this, changeQuickRedirect, false, "9008909b661ff388d395947c1c1c121f", new Class[]{VoteInfo.class}, Void.TYPE);
        } else {
            // Failure handling is left to the proxy, and the header is not refreshed.
            this.proxy.voteFailed(voteInfo);
        }
    }

    public void onVoteFinished(VoteInfo voteInfo) {
        if (PatchProxy.isSupport(new Object[]{voteInfo}, this, changeQuickRedirect, false, "125092ecd84610b6d7f0404c9ff306e2", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo}, this, changeQuickRedirect, false, "125092ecd84610b6d7f0404c9ff306e2", new Class[]{VoteInfo.class}, Void.TYPE);
            return;
        }
        // No views are removed here. The header is redrawn in its finished form, and the proxy
        // updates the existing views.
        this.headView.setVoteInfo(voteInfo, true);
        this.proxy.voteFinished(voteInfo);
    }

    public OnVoteListener getOnVoteListener() {
        return this.onVoteListener;
    }

    /**
     * Passing null replaces the no-op default, after which getOnVoteListener returns null.
     */
    public void setOnVoteListener(OnVoteListener onVoteListener) {
        this.onVoteListener = onVoteListener;
    }
}
