package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DateUtil;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Card for one activity. It is bound either from a Comment or from a CommendAct through the two
 * resetView overloads, and each overload uses its own click handling.
 */
public class MovieDetailActivityHolder extends RecyclerView.ViewHolder {
	public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private AbstractBaseActivity mBaseActivity;
    private View rootView;
    private ImageView icon;

    public MovieDetailActivityHolder(View itemView,Context context) {
        super(itemView);
        // Robust hook: when a patch claims this call, the patch runs in place of the body and the
        // constructor returns early. The same guard opens every method in these holders.
        if (PatchProxy.isSupport(new Object[]{itemView, context}, this, changeQuickRedirect, false, "b493448be3568590136c276bf13ef05c", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context}, this, changeQuickRedirect, false, "b493448be3568590136c276bf13ef05c", new Class[]{View.class, Context.class}, Void.TYPE);
            return;
        }
        // mBaseActivity stays null for any other Context, so the click handler checks it before
        // logging the custom event.
        if (context instanceof AbstractBaseActivity) {
            this.mBaseActivity = (AbstractBaseActivity) context;
        }
        this.context = context;
        this.rootView = itemView;
        init();
    }
    /**
     * 构造方法
     */
    public MovieDetailActivityHolder(View itemView, Context context, int padding) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context, padding}, this, changeQuickRedirect, false, "bf99820a0e2e444291f303c05e96e1e4", 6917529027641081856L, new Class[]{View.class, Context.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, padding}, this, changeQuickRedirect, false, "bf99820a0e2e444291f303c05e96e1e4", new Class[]{View.class, Context.class, int.class}, Void.TYPE);
            return;
        }
        if (context instanceof AbstractBaseActivity) {
            this.mBaseActivity = (AbstractBaseActivity) context;
        }
        this.context = context;
        this.rootView = itemView;
        init();
        // Padding is applied as left and right margins, and only when the item view already has
        // margin layout params. An item view without params keeps its margins.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = padding;
            marginLayoutParams.rightMargin = padding;
            itemView.setLayoutParams(marginLayoutParams);
        }
    }

    private ImageView pic;
    private TextView attentionName;
    private TextView timer;
    private ImageView ivLike;
    private TextView num;
    private ImageView ivActivityTime;
    private TextView leftTimer;

    /**
     * Both constructors call this. It must run before either resetView, since those methods use
     * the views found here.
     */
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15a8e293671c706c27f6842c8217e957", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15a8e293671c706c27f6842c8217e957", new Class[0], Void.TYPE);
            return;
        }
        pic = (ImageView) rootView.findViewById(R.id.pic);
        attentionName = (TextView) rootView.findViewById(R.id.attenation_name);
        timer = (TextView) rootView.findViewById(R.id.timer);
        ivLike = (ImageView) rootView.findViewById(R.id.like);
        num = (TextView) rootView.findViewById(R.id.num);
        ivActivityTime = (ImageView) rootView.findViewById(R.id.activity_time);
        leftTimer = (TextView) rootView.findViewById(R.id.left_timer);
        icon = (ImageView) rootView.findViewById(R.id.icon);
    }

    public void resetView(Comment hotComment) {
        if (PatchProxy.isSupport(new Object[]{hotComment}, this, changeQuickRedirect, false, "eb330b8161889b3644649c50933e8329", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hotComment}, this, changeQuickRedirect, false, "eb330b8161889b3644649c50933e8329", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        attentionName.setText(hotComment.title);
        ImageLoader2.with(context).display(pic, UrlUtils.toAbsoluteUrl(hotComment.activityLogo), R.drawable
                .default_img, R.drawable.default_img);

        if (TextUtils.isEmpty(hotComment.clickedtimes)) {
            // Unlike the CommendAct overload, num itself is
            // never hidden here; it just gets the possibly empty text.
            ivLike.setVisibility(View.GONE);
        } else {
            ivLike.setVisibility(View.VISIBLE);
        }

        // The end-time icon hides only when both the end date and the end time are empty.
        if (TextUtils.isEmpty(hotComment.enddate) && TextUtils.isEmpty(hotComment.endtime)) {
            ivActivityTime.setVisibility(View.GONE);
        } else {
            ivActivityTime.setVisibility(View.VISIBLE);
        }
        num.setText(hotComment.clickedtimes);
        timer.setText(DateUtil.formatStartTime(hotComment.startdate, hotComment.starttime));
        leftTimer.setText(DateUtil.formatEndTime(hotComment.enddate, hotComment.endtime));
        // The shared activityListener reads the Comment back from this tag, so the tag has to hold
        // a Comment whenever that listener is attached.
        rootView.setTag(hotComment);
        rootView.setOnClickListener(activityListener);
    }

    /**
     * One listener serves every Comment binding. It casts the view tag, so a view with any other
     * tag would throw ClassCastException on click.
     */
    private View.OnClickListener activityListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0283118d497a0d5ef7f2b018cc48d2c6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0283118d497a0d5ef7f2b018cc48d2c6", new Class[]{View.class}, Void.TYPE);
                return;
            }
            Comment hotActivity = (Comment) v.getTag();
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            intent.putExtra("activityid", hotActivity.activityid);
            intent.putExtra("activityname", hotActivity.title);
            context.startActivity(intent);
        }
    };

    public void resetView(CommendAct model){
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "4be9e7c661cb9be8109f165758505494", 4611686018427387904L, new Class[]{CommendAct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "4be9e7c661cb9be8109f165758505494", new Class[]{CommendAct.class}, Void.TYPE);
            return;
        }
        DateUtil.setCountdown(model,timer,leftTimer);
        String logo = UrlUtils.toAbsoluteUrl(model.logo);
        ImageLoader2.with(context).load(pic,logo,R.drawable.default_img,R.drawable.default_img);
        String title = model.title;
        attentionName.setText(title);
        if (StringUtils2.isNotEmpty(model.clickedtimes)){
            ivLike.setVisibility(View.VISIBLE);
            num.setVisibility(View.VISIBLE);
            num.setText(model.clickedtimes);
        }else{
            ivLike.setVisibility(View.GONE);
            num.setVisibility(View.GONE);
        }
        // A new listener is made on each bind and captures this model, so a click always acts on
        // the latest bound CommendAct.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7ff4f6ebf0b53db41fda8b8bdaf0c22b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7ff4f6ebf0b53db41fda8b8bdaf0c22b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                EventTracker.onEvent(context,"Movie_Detail_Activity","点击");
                // mobileUrl wins: it opens AdActivity with that link. Without it, a non-empty
                // activityid opens the activity detail page. With both empty there is no
                // navigation, but both events are still logged.
                if(!StringUtils2.isEmpty(model.mobileUrl)) {
                    Intent intent = new Intent(context, AdActivity.class);
                    intent.putExtra("title", model.title);
                    intent.putExtra("link", model.mobileUrl);
                    context.startActivity(intent);
                }else if(!StringUtils2.isEmpty(model.activityid)){
                    Drawable drawable = pic.getDrawable();
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("activityid", model.activityid);
                    intent.putExtra("activityname", model.title);
                        intent.putExtra("activitymodel", model);
                    // Only a BitmapDrawable is handed over as the head logo. It is set before
                    // startActivity, and any other drawable is not passed.
                    if(drawable instanceof BitmapDrawable){
                        ActivityDetailActivity.setHeadLogo(((BitmapDrawable) drawable).getBitmap());
                    }
                    context.startActivity(intent);
                }
                if (mBaseActivity != null) {
                    // The label joins id and title with a dash, e.g. "12-Show". A null field shows
                    // up as "null" through string concatenation.
                    mBaseActivity.doUmengCustomEvent("ActDetailType", model.activityid+"-"+model.title);
                }
            }
        });

        // Sign types that FriendCommentHelper counts as "no sign" hide the badge; any other type
        // gets its icon resource.
        if (FriendCommentHelper.isNoSignType(model.signtype)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(FriendCommentHelper.getSignIconRes(model.signtype));
        }
    }

}
