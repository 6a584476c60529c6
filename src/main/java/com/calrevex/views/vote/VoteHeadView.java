package com.calrevex.views.vote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Header showing the vote title and a type line that carries the icon and the vote counts.
 */
public class VoteHeadView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textTitle;
    private TextView textType;

    public VoteHeadView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "92dcbbfe81bdac34269ccd315f761686", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "92dcbbfe81bdac34269ccd315f761686", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_votehead, this);
        this.textTitle = (TextView) findViewById(R.id.text_vote_title);
        this.textType = (TextView) findViewById(R.id.text_vote_type);
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        if (PatchProxy.isSupport(new Object[]{voteInfo}, this, changeQuickRedirect, false, "9c3e998eb90b26b49bc49f60715115b7", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo}, this, changeQuickRedirect, false, "9c3e998eb90b26b49bc49f60715115b7", new Class[]{VoteInfo.class}, Void.TYPE);
        } else {
            setVoteInfo(voteInfo, false);
        }
    }

    public void setVoteInfo(VoteInfo voteInfo, boolean finished) {
        if (PatchProxy.isSupport(new Object[]{voteInfo, new Byte(finished ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1c56e5b6a16ebb821e7cd6416cb92dfd", 4611686018427387904L, new Class[]{VoteInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo, new Byte(finished ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1c56e5b6a16ebb821e7cd6416cb92dfd", new Class[]{VoteInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.textTitle.setText(voteInfo.getTitle());
        // FAVORITE votes get the bar icon, and all other types get the VS icon.
        Drawable drawable = getResources().getDrawable(voteInfo.getType() == VoteInfo.VoteType.FAVORITE ? R.drawable.icon_votebar : R.drawable.icon_vs);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.textType.setCompoundDrawables(drawable, null, null, null);
        String valueOf = String.valueOf(voteInfo.getTotalNum());
        boolean isLogin = UserManager.isLogin();
        // The default line is shown when nothing was voted (index -1) or the user is logged out,
        // even if a vote index is stored.
        if (voteInfo.getVotedIndex() == -1 || !isLogin) {
            String string = getResources().getString(R.string.vote_title_default, Integer.valueOf(voteInfo.getTotalNum()));
            SpannableString spannableString = new SpannableString(string);
            // Graying 0 to valueOf.length() assumes the formatted string begins with the total, so
            // with total 120 the first three characters are gray.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vote_title_gray)), 0, valueOf.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.textType.setText(spannableString);
            return;
        }
        String string2 = getResources().getString(R.string.vote_title_detail, Integer.valueOf(voteInfo.getTotalNum()), voteInfo.getSameNum());
        SpannableString spannableString2 = new SpannableString(string2);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vote_title_gray)), 0, valueOf.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (voteInfo.getSameNum() != null) {
            // The search starts after the total so that a same count that is a prefix of it, such
            // as "12" with total 120, is not matched inside the total.
            int indexOf = string2.indexOf(voteInfo.getSameNum(), valueOf.length());
            spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vote_title_gray)), indexOf, voteInfo.getSameNum().length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        this.textType.setText(spannableString2);
    }
}
