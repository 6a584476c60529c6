package com.calrevex.activity.movie.adapter.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.usercenter.UserAccountActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.RelateAccount;
import com.calrevex.model.UserMark;
import com.calrevex.model.helper.LocationFollowHelper;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.AutoTextImage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Header row of the user-centre list. It shows either the signed-in user's own editable profile or
 * another member's read-only profile taken from the bound comment. mContext must be an
 * AbstractBaseActivity, because the constructor and the click handler cast it.
 */
public class UserCenterHeadViewHolder extends BaseViewHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RoundedImageView civUserPic;
    private ImageView mUserEdit;
    private TextView tvUserSignature;
    private AutoTextImage atiUserName;
    private TextView atiUserTrace;
    private LinearLayout llAssociat;
    private RelativeLayout layoutHeader;
    private LinearLayout llWalaTop;
    private Context mContext;
    private View.OnClickListener startUserAccountListener;
    private LinearLayout.LayoutParams userMarkParams;
    private String tmpName, tmpSignature, userName;

    public UserCenterHeadViewHolder(View itemView, Context mContext) {
        super(itemView);
        // When a hot patch is installed for this method, the patched body runs instead and nothing
        // below executes. Every method in this class opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{itemView, mContext}, this, changeQuickRedirect, false, "cb7a53a079b65cb1bcff776ae10caa2f", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, mContext}, this, changeQuickRedirect, false, "cb7a53a079b65cb1bcff776ae10caa2f", new Class[]{View.class, Context.class}, Void.TYPE);
            return;
        }
        // The listener reads mContext only at click time, so creating it before mContext is
        // assigned is harmless.
        startUserAccountListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "be7a7e16107a815304e9a82b6e098f24", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "be7a7e16107a815304e9a82b6e098f24", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The analytics call is best-effort: a failed cast or event is only logged, and
                // the account screen still opens.
                try {
                    ((AbstractBaseActivity) UserCenterHeadViewHolder.this.mContext).doUmengCustomEvent("UserCenter_EditUserInfo", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(UserCenterHeadViewHolder.this.mContext, UserAccountActivity.class);
                UserCenterHeadViewHolder.this.mContext.startActivity(intent);
            }
        };

        this.mContext = mContext;
        layoutHeader = (RelativeLayout) itemView.findViewById(R.id.layout_user_wala_top);
        llWalaTop = (LinearLayout) itemView.findViewById(R.id.ll_user_wala_top);
        llAssociat = (LinearLayout) itemView.findViewById(R.id.layout_user_associat);
        civUserPic = (RoundedImageView) itemView.findViewById(R.id.user_pic);
        tvUserSignature = (TextView) itemView.findViewById(R.id.user_signature);
        mUserEdit = (ImageView) itemView.findViewById(R.id.user_edit);
        atiUserName = (AutoTextImage) itemView.findViewById(R.id.ll_user_name);
        atiUserTrace = (TextView) itemView.findViewById(R.id.ll_user_movie_trace);
        // The hosting activity dictates the header height. The cast also requires the header's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) layoutHeader.getLayoutParams();
        headerParams.height = ((AbstractBaseActivity) mContext).getUserWalaHeaderHeight();
        llWalaTop.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.usercenter_logo_size), 0, 0);

        userMarkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 16));
        userMarkParams.leftMargin = DensityUtil.dip2px(mContext, 2);
        atiUserName.setTextColor(mContext.getResources().getColor(android.R.color.white));
        atiUserTrace.setTextColor(mContext.getResources().getColor(android.R.color.white));

    }

    @Override
    public void resetView(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "e79c5b605cc9b976f56872e0518b1f11", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "e79c5b605cc9b976f56872e0518b1f11", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        // A null comment, or one whose memberid matches the signed-in member ignoring case, takes
        // the own-profile branch. Any other comment shows its member without edit controls.
        if (comment != null && !UserManager.getMemberId(mContext).equalsIgnoreCase(comment.memberid)) {
            // The holder is reused, so a listener left over from an earlier own-profile bind has
            // to be cleared here.
            civUserPic.setOnClickListener(null);
            mUserEdit.setVisibility(View.GONE);
            // With no relatedMember, the avatar, name, signature and counts keep whatever the
            // previous bind showed.
            if (comment.relatedMember != null) {
                ImageLoader2.with(mContext).displayImage(civUserPic, UrlUtils.toAbsolute(comment.relatedMember.headpic), R.drawable.sidebar_pic, R.drawable.sidebar_pic);
                userName = comment.relatedMember.nickName;
                setUserName(comment);
                setTvUserSignature(comment.relatedMember.personDes);
                // This must come after setTvUserSignature, which attaches a click listener and so
                // makes the view clickable again.
                tvUserSignature.setClickable(false);

                //本地已关注该用户时，粉丝数加一显示
                if (LocationFollowHelper.getIntance(mContext).hadFollow(comment.memberid)) {
                    // The follower count is shown one higher when the follow is recorded locally.
                    // For example, betotal "41" shows 42, and an empty betotal shows 1.
                    int tmpInt = 1;
                    if (!TextUtils.isEmpty(comment.relatedMember.betotal)) {
                        tmpInt = Integer.parseInt(comment.relatedMember.betotal) + 1;
                    }
                    setatiUserTrace(comment.relatedMember.traceNum, tmpInt + "");
                } else {
                    setatiUserTrace(comment.relatedMember.traceNum, comment.relatedMember.betotal);
                }
            }
        } else {
            mUserEdit.setVisibility(View.VISIBLE);

            // The picture path is made absolute only when present; an empty value reaches the
            // loader unchanged.
            String headpic = UserManager.getMemberPic();
            if (StringUtils2.isNotEmpty(headpic)) {
                headpic = UrlUtils.toAbsolute(headpic);
            }

            ImageLoader2.with(mContext).displayImage(civUserPic, headpic, R.drawable.sidebar_pic, R.drawable.sidebar_pic);

            userName = UserManager.getNickName();
            // Falls back to the stored member object when the cached nickname is empty.
            if (StringUtils2.isEmpty(userName)) {
                userName = UserManager.getMember(mContext).nickName;
            }
            setUserName(comment);
            setTvUserSignature(UserManager.getSignature(mContext));
            civUserPic.setOnClickListener(startUserAccountListener);
            mUserEdit.setOnClickListener(startUserAccountListener);
            // Own counts come from local app storage and default to 0 when nothing was saved.
            int trNum = AppInfo2.get(mContext).getInt("trace_num", 0);
            int beNum = AppInfo2.get(mContext).getInt("betotal", 0);

            setatiUserTrace(trNum + "", beNum + "");
            // Set last for the same reason as in the other branch: the signature listener is
            // already attached.
            tvUserSignature.setClickable(true);
        }

        // Account icons are rebuilt only when the comment carries related accounts. Otherwise the
        // row keeps its current children.
        if (comment != null && comment.relatedMember != null && comment.relatedMember.relatedaccount.size() > 0) {
            if (llAssociat != null) {
                // Clearing first stops icons from piling up when the holder is rebound.
                llAssociat.removeAllViews();
                llAssociat.setClickable(false);
            }
            for (int j = 0; j < comment.relatedMember.relatedaccount.size(); j++) {
                final RelateAccount account = comment.relatedMember.relatedaccount.get(j);
                ImageView ivAssociat = new ImageView(mContext);
                ivAssociat.setTag(account);
                ImageLoader2.with(mContext).displayImage(ivAssociat, account.logo, 0, 0);
                ivAssociat.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0b0667ed864d92babcd6dc72c4244bdb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0b0667ed864d92babcd6dc72c4244bdb", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        toAdActivity(account);
                    }

                });
                // A right padding of 14 raw pixels separates consecutive icons.
                ivAssociat.setPadding(0, 0, 14, 0);
                llAssociat.addView(ivAssociat);
            }
        }
    }

    /**
     * Rewrites the name only when it differs from the last one shown. User marks are added only in
     * that case, so an unchanged name keeps its existing marks.
     */
    private void setUserName(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "4dd2de73b46f503e2abaeff552f30300", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "4dd2de73b46f503e2abaeff552f30300", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(tmpName) || TextUtils.isEmpty(userName) || !userName.equals(tmpName)) {
            atiUserName.setText(userName);
            tmpName = userName;
            if (comment != null && comment.relatedMember != null) {
                List<UserMark> marks = comment.relatedMember.userMark;
                if (marks != null && marks.size() > 0) {
                    ScreenUtil.addUserMarks(atiUserName, marks);
                }
            }
        }
    }

    private void setTvUserSignature(String userSignature) {
        if (PatchProxy.isSupport(new Object[]{userSignature}, this, changeQuickRedirect, false, "f79f68a0756bc55a593a00c2adcc68f2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userSignature}, this, changeQuickRedirect, false, "f79f68a0756bc55a593a00c2adcc68f2", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Redraws only when the signature changed. An empty signature always passes this check and
        // hides the view. tmpSignature records only non-empty text.
        if (TextUtils.isEmpty(tmpSignature) || TextUtils.isEmpty(userSignature) || !tmpSignature.equals(userSignature)) {
            if (StringUtils2.isNotEmpty(userSignature)) {
                tvUserSignature.setVisibility(View.VISIBLE);
                tvUserSignature.setText(userSignature);
                tmpSignature = userSignature;
            } else {
                tvUserSignature.setVisibility(View.GONE);
            }
            // Fades in over 1 s whenever this block runs, including right after the view was
            // hidden.
            ObjectAnimator.ofFloat(tvUserSignature, "alpha", 0f, 1f).setDuration(1000).start();
            // Attached for every profile. Callers that must not react reset clickable after this
            // call.
            tvUserSignature.setOnClickListener(startUserAccountListener);
        }

    }

    private void setatiUserTrace(String trace, String betotal) {
        if (PatchProxy.isSupport(new Object[]{trace, betotal}, this, changeQuickRedirect, false, "eafd2392c21b1ff1f8f24b1f522b53f4", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{trace, betotal}, this, changeQuickRedirect, false, "eafd2392c21b1ff1f8f24b1f522b53f4", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        atiUserTrace.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(atiUserTrace, "alpha", 0f, 1f).setDuration(300).start();
        // Empty counts show as "0". The format string receives the trace count first, then the
        // follower count.
        String tmpBetotal = StringUtils2.isEmpty(betotal) ? "0" : betotal;
        String tmpTrace = StringUtils2.isEmpty(trace) ? "0" : trace;
        atiUserTrace.setText(String.format(mContext.getResources().getString(R.string.wala_fans_count), tmpTrace, tmpBetotal));

    }

    /**
     * Opens the related account in AdActivity, passing its name as "title" and its url as "link".
     */
    private void toAdActivity(RelateAccount model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "8724b8dca060cef1e6776cc4fe6ebe62", 4611686018427387904L, new Class[]{RelateAccount.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "8724b8dca060cef1e6776cc4fe6ebe62", new Class[]{RelateAccount.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(mContext, AdActivity.class);
        intent.putExtra("title", model.name);
        intent.putExtra("link", model.url);
        mContext.startActivity(intent);
    }
}
