package com.calrevex.model.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemberHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e4231f55c6562b0099d2c38f8c0e71f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e4231f55c6562b0099d2c38f8c0e71f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only 1 and 3 show a followed state, with common_t3 text on the masklink background. Every
     * other value, including 0 and 2, falls through to the unfollowed add state. A patched call
     * exits through the else-if chain rather than an early return.
     */
    public static void initFocusState(Context context, ImageView ivGuanZhu, TextView tvGuanZhu, View view, int isAttend) {
        if (PatchProxy.isSupport(new Object[]{context, ivGuanZhu, tvGuanZhu, view, new Integer(isAttend)}, null, changeQuickRedirect, true, "ebc952a3ab5b7688dc6ce2ae63a183e4", 4611686018427387904L, new Class[]{Context.class, ImageView.class, TextView.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ivGuanZhu, tvGuanZhu, view, new Integer(isAttend)}, null, changeQuickRedirect, true, "ebc952a3ab5b7688dc6ce2ae63a183e4", new Class[]{Context.class, ImageView.class, TextView.class, View.class, Integer.TYPE}, Void.TYPE);
        } else if (isAttend == 1) {//表示关注
            ivGuanZhu.setImageResource(R.drawable.icon_followed);
            tvGuanZhu.setTextColor(context.getResources().getColor(R.color.common_t3));
            tvGuanZhu.setText(R.string.search_user_link1);
            view.setBackgroundResource(R.drawable.btn_search_user_masklink);
        } else if (isAttend == 3) {//互相关注
            ivGuanZhu.setImageResource(R.drawable.icon_followedeo);
            tvGuanZhu.setTextColor(context.getResources().getColor(R.color.common_t3));
            tvGuanZhu.setText(R.string.search_user_link2);
            view.setBackgroundResource(R.drawable.btn_search_user_masklink);
        } else {
            ivGuanZhu.setImageResource(R.drawable.icon_follow_add);
            tvGuanZhu.setText(R.string.search_user_link0);
            tvGuanZhu.setTextColor(context.getResources().getColor(R.color.viewfinder_frame));
            view.setBackgroundResource(R.drawable.btn_search_user_maskunlink);
        }
    }

    /**
     * Uses the same isAttend codes as initFocusState, but the followed states use little_gray text
     * and background.
     */
    public static void initWalaFocusState(Context context, ImageView ivGuanZhu, TextView tvGuanZhu, View view, int isAttend, boolean grep) {
        if (PatchProxy.isSupport(new Object[]{context, ivGuanZhu, tvGuanZhu, view, new Integer(isAttend), new Byte(grep ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7d7f24f0cb59c79073f3f6b2edbb004e", 4611686018427387904L, new Class[]{Context.class, ImageView.class, TextView.class, View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ivGuanZhu, tvGuanZhu, view, new Integer(isAttend), new Byte(grep ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7d7f24f0cb59c79073f3f6b2edbb004e", new Class[]{Context.class, ImageView.class, TextView.class, View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isAttend == 1) {//表示关注
            ivGuanZhu.setImageResource(R.drawable.icon_followed);
            tvGuanZhu.setTextColor(context.getResources().getColor(R.color.little_gray));
            tvGuanZhu.setText(R.string.search_user_link1);
            view.setBackgroundResource(R.drawable.btn_search_user_masklink_little_gray);
        } else if (isAttend == 3) {//互相关注
            ivGuanZhu.setImageResource(R.drawable.icon_followedeo);
            tvGuanZhu.setTextColor(context.getResources().getColor(R.color.little_gray));
            tvGuanZhu.setText(R.string.search_user_link2);
            view.setBackgroundResource(R.drawable.btn_search_user_masklink_little_gray);
        } else {
            // grep matters only when not followed. True keeps the add icon on the gray masked
            // background; false switches the icon, background and text to the white variants.
            if (grep) {
                ivGuanZhu.setImageResource(R.drawable.icon_follow_add);
                view.setBackgroundResource(R.drawable.btn_search_user_masklink_little_gray);
                tvGuanZhu.setTextColor(context.getResources().getColor(R.color.viewfinder_frame));
            } else {
                ivGuanZhu.setImageResource(R.drawable.icon_followwhite);
                view.setBackgroundResource(R.drawable.btn_search_user_masklink_white);
                tvGuanZhu.setTextColor(context.getResources().getColor(android.R.color.white));
            }
            tvGuanZhu.setText(R.string.search_user_link0);
        }
    }

    /**
     * An empty url, or any url containing "default_head.png", shows the bundled default_head
     * drawable, so that placeholder is never requested through the image loader.
     */
    public static void setUserHeader(Context context, ImageView head, String url) {
        if (PatchProxy.isSupport(new Object[]{context, head, url}, null, changeQuickRedirect, true, "f1ba86c9c514ef29eb8f57a997c3927d", 4611686018427387904L, new Class[]{Context.class, ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, head, url}, null, changeQuickRedirect, true, "f1ba86c9c514ef29eb8f57a997c3927d", new Class[]{Context.class, ImageView.class, String.class}, Void.TYPE);
            return;
        }
        if (StringUtils2.isNotEmpty(url)) {

            if (!url.contains("default_head.png")) {
                // default_head is passed as both drawable arguments, so every fallback the loader
                // shows is the same placeholder.
                ImageLoader2.getInstance(context).display(head, UrlUtils.toUrl(url), R.drawable.default_head, R.drawable.default_head);
            } else {
                head.setImageResource(R.drawable.default_head);
            }
        } else {
            head.setImageResource(R.drawable.default_head);
        }
    }
}
