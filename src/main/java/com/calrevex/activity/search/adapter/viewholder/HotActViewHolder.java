package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.CommendAct;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a CommendAct to a search-result row.
 */
public class HotActViewHolder extends ClickBaseViewHolder<CommendAct> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView pic;
    private TextView attenation_name;
    private TextView timer;
    private TextView num;
    private ImageView like;
    private TextView left_timer;
    private View activityTime;

    private ImageView icon;
    public HotActViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d0470c0431eb33aa917fded2c1c5a235", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d0470c0431eb33aa917fded2c1c5a235", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Sets the selector on the mask view in code, so the layout's own background for it does
        // not apply.
        view.findViewById(R.id.cinema_layout_mask_1).setBackgroundResource(R.drawable.search_all_item_selector);
        pic = (ImageView) view.findViewById(R.id.pic);
        attenation_name = (TextView) view.findViewById(R.id.attenation_name);
        timer = (TextView) view.findViewById(R.id.timer);
        num = (TextView) view.findViewById(R.id.num);
        like = (ImageView) view.findViewById(R.id.like);
        left_timer = (TextView) view.findViewById(R.id.left_timer);
        activityTime = view.findViewById(R.id.activity_time);
        icon = (ImageView) view.findViewById(R.id.icon);
    }

    @Override
    public void resetView(CommendAct commendAct) {
        if (PatchProxy.isSupport(new Object[]{commendAct}, this, changeQuickRedirect, false, "41f73c980a5bd4f6692adf384f54be04", 4611686018427387904L, new Class[]{CommendAct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commendAct}, this, changeQuickRedirect, false, "41f73c980a5bd4f6692adf384f54be04", new Class[]{CommendAct.class}, Void.TYPE);
            return;
        }
        String logo = UrlUtils.formatUrl(commendAct.logo);
        String title = commendAct.title;
        // default_img is passed as both of the two image arguments.
        ImageLoader2.getInstance(mContext).display(pic, logo, R.drawable.default_img, R.drawable.default_img);
        attenation_name.setText(title);
        timer.setText(commendAct.strStartDate);
        // The like icon, count and activity time are hidden on every bind. Recycled holders
        // therefore never show them for this row type.
        like.setVisibility(View.GONE);
        num.setVisibility(View.GONE);
        activityTime.setVisibility(View.GONE);
        // For example, commentNum 12 and strEndDate "X" display as "12评论 | X". A null strEndDate
        // is printed as "null".
        left_timer.setText(commendAct.commentNum + "评论" + " | " + commendAct.strEndDate);
        // The icon is chosen from signtype.
        icon.setImageResource(FriendCommentHelper.getIconRes(commendAct.signtype));
    }

}
