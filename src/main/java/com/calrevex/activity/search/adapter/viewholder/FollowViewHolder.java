package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Member;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.activity.search.adapter.viewholder.UserViewHolder.IContentClickListener;
import com.calrevex.stateasync.FollowStateManager;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Follow button for a member row. The row is hidden when the member is the signed-in user.
 */
public class FollowViewHolder extends ClickBaseViewHolder<Member> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IContentClickListener mOnContentClickListener;
    private ImageView maskImg;
    private TextView masktext;
    private boolean hasPicTure;

    private View layout;

    public FollowViewHolder(View view) {
        super(view);
        // If PatchProxy reports a replacement for this constructor, the call goes there and the
        // view lookups below never run.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2219c86bfa4a837fff20e7a3cd5ffcfb", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2219c86bfa4a837fff20e7a3cd5ffcfb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.layout = view;
        this.maskImg = (ImageView) view.findViewById(R.id.iv_favor_mask);
        this.masktext = (TextView) view.findViewById(R.id.tv_favor);

        this.layout.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0912d2371ad262ce89fbc62fac51e9ec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0912d2371ad262ce89fbc62fac51e9ec", new Class[]{View.class}, Void.TYPE);
                } else if (mOnContentClickListener != null) {
                    mOnContentClickListener.onFolloToClick(view, getPosition());
                }
            }
        });
    }

    /**
     * Returns this so calls can be chained. The declared return type is the base holder.
     */
    public ClickBaseViewHolder setOnContentClickListener(IContentClickListener listener) {
        mOnContentClickListener = listener;
        return this;
    }

    /**
     * Read only by resetViewGone, where it picks initWalaFocusState over initFocusState.
     */
    public void setHasPicture(boolean o) {
        hasPicTure = o;
    }

    @Override
    public void resetView(Member member) {
        if (PatchProxy.isSupport(new Object[]{member}, this, changeQuickRedirect, false, "63a4786bc4e290b70403a27363aecc80", 4611686018427387904L, new Class[]{Member.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{member}, this, changeQuickRedirect, false, "63a4786bc4e290b70403a27363aecc80", new Class[]{Member.class}, Void.TYPE);
            return;
        }
        // The ids are compared ignoring case. The UserManager id is dereferenced directly, so
        // member must be non-null.
        if (!UserManager.getUserId(mContext).equalsIgnoreCase(member.memberId)) {
            setVisibility(View.VISIBLE);
            // The state comes from FollowStateManager here. The overload below takes it from the
            // caller instead.
            int focusState = FollowStateManager.getInstance(mContext)
                    .getFollowState(member);
            MemberHelper.initFocusState(mContext, maskImg, masktext, layout, focusState);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as resetView(Member), but focusState is supplied by the caller and no
     * lookup is done.
     */
    public void resetView(Member member, int focusState) {
        if (PatchProxy.isSupport(new Object[]{member, new Integer(focusState)}, this, changeQuickRedirect, false, "4223e373a023a7719f5c6d3533b633b7", 4611686018427387904L, new Class[]{Member.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{member, new Integer(focusState)}, this, changeQuickRedirect, false, "4223e373a023a7719f5c6d3533b633b7", new Class[]{Member.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!UserManager.getUserId(mContext).equalsIgnoreCase(member.memberId)) {
            setVisibility(View.VISIBLE);
            MemberHelper.initFocusState(mContext, maskImg, masktext, layout, focusState);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Hides the row for the signed-in user and also for follow states 1 and 3. Any other state
     * shows the row.
     */
    public void resetViewGone(Member member) {
        if (PatchProxy.isSupport(new Object[]{member}, this, changeQuickRedirect, false, "238a2d10a9c961ea86a201041622b0ff", 4611686018427387904L, new Class[]{Member.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{member}, this, changeQuickRedirect, false, "238a2d10a9c961ea86a201041622b0ff", new Class[]{Member.class}, Void.TYPE);
            return;
        }
        boolean isSelf = UserManager.getUserId(mContext).equalsIgnoreCase(member.memberId);
        int focusState = FollowStateManager.getInstance(mContext).getFollowState(member);
        boolean fensi = false;
        if (focusState == 1 || focusState == 3) {
            fensi = true;
        }
        if (isSelf || fensi) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // hasPicTure selects the Wala variant, always called with false as its last argument.
            if (hasPicTure) {
                MemberHelper.initWalaFocusState(mContext, maskImg, masktext, layout, focusState, false);
            } else {
                MemberHelper.initFocusState(mContext, maskImg, masktext, layout, focusState);
            }
        }
    }
}
