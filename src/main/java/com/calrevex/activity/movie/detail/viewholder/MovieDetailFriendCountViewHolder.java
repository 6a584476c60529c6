package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.MovieDetailWalaActivity;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.detail.MovieDetailControl;
import com.calrevex.activity.usercenter.BindingState;
import com.calrevex.activity.usercenter.FollowActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Movie;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Friend-comment row with the friend count text, overlapping avatars, a "new" marker and a bind
 * prompt. Both the click target and the prompt depend on the binding state.
 */
public class MovieDetailFriendCountViewHolder extends BaseViewHolder<FriendCommentFeed> {
	public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private MovieDetailControl movieDetailControl;
    private View friendCount;
    private LinearLayout heads;
    private TextView friendCountTV;

    private boolean isToFriends;
    private View newImg;
    private View bindView;

    public MovieDetailFriendCountViewHolder(Context context, View itemView, MovieDetailControl movieDetailControl) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{context, itemView, movieDetailControl}, this, changeQuickRedirect, false, "10e8d1c90c5bda5c31597ce444de9dd3", 6917529027641081856L, new Class[]{Context.class, View.class, MovieDetailControl.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, itemView, movieDetailControl}, this, changeQuickRedirect, false, "10e8d1c90c5bda5c31597ce444de9dd3", new Class[]{Context.class, View.class, MovieDetailControl.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.movieDetailControl = movieDetailControl;

        friendCount = itemView.findViewById(R.id.wala_item_friend_count);
        heads = (LinearLayout) itemView.findViewById(R.id.friend_comment_heads);
        friendCountTV = (TextView)itemView.findViewById(R.id.friend_comment_count);
        // newImg and bindView are looked up after this listener is set. That works because they
        // are only read when a click happens, after the constructor has finished.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "436e128a5acf73e3ee166dbce191dc22", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "436e128a5acf73e3ee166dbce191dc22", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A visible bind prompt sends the click to FollowActivity at index 0. Otherwise
                // the wala list opens at index 2 with the current movie, and nothing happens if
                // the movie is null.
                if(bindView.getVisibility()!= View.VISIBLE) {
                    Movie movie = movieDetailControl.getMovie();
                    if(movie != null) {
                        Intent intent = new Intent();
                        intent.setClass(MovieDetailFriendCountViewHolder.this.context, MovieDetailWalaActivity.class);
                        intent.putExtra("key_movie_model", movie);
                        intent.putExtra("key_index", 2);
                        context.startActivity(intent);
                        // This stays true for the life of the holder, so later rebinds keep the
                        // "new" marker hidden.
                        isToFriends = true;
                        newImg.setVisibility(View.GONE);
                        EventTracker.onEvent(MovieDetailFriendCountViewHolder.this.context,"Movie_Detail_friend","点击");
                    }
                }else{
                    Intent intent = new Intent(MovieDetailFriendCountViewHolder.this.context, FollowActivity.class);
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                    EventTracker.onEvent(MovieDetailFriendCountViewHolder.this.context,"Movie_Detail_bind","点击");
                }
            }
        });
        newImg = itemView.findViewById(R.id.friend_comment_new);
        bindView = itemView.findViewById(R.id.wala_item_friend_bind);
    }

    @Override
    public void resetView(FriendCommentFeed friendCommentFeed) {
        if (PatchProxy.isSupport(new Object[]{friendCommentFeed}, this, changeQuickRedirect, false, "57812b44e4ea7046cbafcd7b098beef6", 4611686018427387904L, new Class[]{FriendCommentFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{friendCommentFeed}, this, changeQuickRedirect, false, "57812b44e4ea7046cbafcd7b098beef6", new Class[]{FriendCommentFeed.class}, Void.TYPE);
            return;
        }
        // With a null feed, friendCount and newImg keep whatever state the previous bind left.
        if(friendCommentFeed != null){
            if(friendCommentFeed.myFriendsSayTotalNum > 0){
                friendCountTV.setText(friendCommentFeed.myFriendsSayDesc);
                friendCount.setVisibility(View.VISIBLE);
            }else{
                friendCount.setVisibility(View.GONE);
            }
            if(friendCommentFeed.myFriendsSayHeadCount > 0 && !isToFriends){
                newImg.setVisibility(View.VISIBLE);
            }else{
                newImg.setVisibility(View.GONE);
            }
        }

        // Old avatars are cleared first so a rebound holder does not stack them.
        heads.removeAllViews();
        heads.setVisibility(View.GONE);
        if(friendCommentFeed != null && !TextUtils.isEmpty(friendCommentFeed.myFriendsSayHeadUrls)){
            // The URLs are comma separated. "a,,b" splits into three entries, and the blank one is
            // skipped, giving two avatars. The limit checks the index, not the number of avatars
            // added, so blank entries count toward the 10.
            String[] headArray = friendCommentFeed.myFriendsSayHeadUrls.split(",");
            if(headArray != null && headArray.length >0){
                heads.setVisibility(View.VISIBLE);
                for (int i = 0; i < headArray.length; i++) {
                    if(i < 10) {
                        String url = headArray[i];
                        if (!TextUtils.isEmpty(url)) {
                            RoundedImageView headView = new RoundedImageView(context);
                            headView.setOval(true);
                            headView.setBorderWidth(DensityUtil.dip2px(context, 1));
                            headView.setBorderColor(Color.WHITE);
                            headView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            // Each avatar is a 25dp square, and every one after the first overlaps
                            // the previous by 5dp. So n avatars span 25 + 20(n-1) dp, e.g. 205dp
                            // for 10.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    DensityUtil.dip2px(context, 25),
                                    DensityUtil.dip2px(context, 25));
                            if (i != 0) {
                                layoutParams.leftMargin = -DensityUtil.dip2px(context, 5);
                            }
                            ImageLoader2.with(context).load(headView, url);

                            headView.setLayoutParams(layoutParams);
                            heads.addView(headView);
                        }
                    }
                }
            }
        }
        // This must come after friendCount's visibility is set above. The prompt shows only when
        // the user is unbound and no friend count is visible.
        if(BindingState.getBindState(context)|| friendCount.getVisibility() == View.VISIBLE){
            bindView.setVisibility(View.GONE);
        }else{
            bindView.setVisibility(View.VISIBLE);
        }
    }

}
