package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.circle.MoreAttentionActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 空白页面
 */
public class DefaultCommnetBaseViewHolder extends BaseViewHolder<Comment> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String form_cicle_attention_type;
    private Context context;
    private TextView mTvOther;
    private String actionType;
    private TextView mTvNoData;

    static {
        // When PatchProxy reports a patch for this initializer, the patched code runs instead and
        // the default below is never assigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6b27f9a378a75540165151150e951533", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6b27f9a378a75540165151150e951533", new Class[0], Void.TYPE);
        } else {
            form_cicle_attention_type = "cicle_attention";
        }
    }

    /**
     * This constructor leaves actionType, context and both TextViews null, so resetView always
     * takes the else branch, which is why that branch null-checks the views.
     */
    public DefaultCommnetBaseViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "07ab8778583e9d40ec3f3ca414eb5641", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "07ab8778583e9d40ec3f3ca414eb5641", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Fields are assigned only when no patch handles the call; the attention branch uses both
     * TextViews without null checks, so the layout must contain them.
     */
    public DefaultCommnetBaseViewHolder(View view, String actionType) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view, actionType}, this, changeQuickRedirect, false, "e7ebba453112705d64a8898f58f6bf63", 6917529027641081856L, new Class[]{View.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, actionType}, this, changeQuickRedirect, false, "e7ebba453112705d64a8898f58f6bf63", new Class[]{View.class, String.class}, Void.TYPE);
            return;
        }
        this.actionType = actionType;
        context = view.getContext();
        mTvOther = (TextView) view.findViewById(R.id.other_more);
        mTvNoData = (TextView) view.findViewById(R.id.no_data_content);

    }

    @Override
    public void resetView(Comment data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c7691918583a03e31770d35289a19c3c", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c7691918583a03e31770d35289a19c3c", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        // The data argument is ignored; the state depends only on actionType and login. A
        // logged-in user with a non-empty actionType other than the attention type gets no change,
        // so the row keeps whatever an earlier bind set.
        if (!TextUtils.isEmpty(actionType) && UserManager.isLogin()) {
            if (form_cicle_attention_type.equalsIgnoreCase(actionType)) {
                mTvNoData.setText(R.string.not_follow);
                mTvOther.setVisibility(View.VISIBLE);
                mTvOther.setText(R.string.more_attention);
                mTvOther.setTextColor(Color.parseColor("#fc531f"));
                mTvOther.setBackgroundResource(R.drawable.bg_highlight_corner_orange);
                // Each bind replaces the listener; a click opens MoreAttentionActivity from the
                // clicked view's context, then logs the event.
                mTvOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2c7fdcd820ba2528299a4912b73dabab", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2c7fdcd820ba2528299a4912b73dabab", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), MoreAttentionActivity.class);
                        v.getContext().startActivity(intent);
                        EventTracker.trackEvent(v.getContext(), "Follow_No_Data_Click", "点击");
                    }
                });
            }
        } else {
            if (mTvOther != null) {
                mTvOther.setVisibility(View.GONE);
            }
            if (mTvNoData != null) {
                mTvNoData.setText("没有内容哎~");
            }
        }
    }
}
