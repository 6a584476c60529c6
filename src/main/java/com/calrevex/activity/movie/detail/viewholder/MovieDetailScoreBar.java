package com.calrevex.activity.movie.detail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.MovieDetailScoreActivity;
import com.calrevex.activity.movie.MovieDetailWalaActivity;
import com.calrevex.activity.movie.detail.MovieDetailScoreModel;
import com.calrevex.activity.usercenter.FollowActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ScoreView;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 电影详情评分
 */
public class MovieDetailScoreBar {
    /**
     * When PatchProxy.isSupport returns true for this redirect, accessDispatch runs in place of
     * the method body. This holds for every method below, so the else branches are the normal
     * path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ScoreBarControl {
        void resetView(Movie movie, MovieDetailTab thdScore);
    }

    public interface ScoreBarModel {
    }

    private Context mContext;
    private ScoreBarControl scoreBarControl;
    private ViewGroup viewGroup, bar;
    private int type;//0-登陆，1-未登陆
    MovieDetailScoreModel movieDetailScoreModel;


    public MovieDetailScoreBar(Context c, ViewGroup group, ViewGroup bar, int type, MovieDetailScoreModel model) {
        if (PatchProxy.isSupport(new Object[]{c, group, bar, new Integer(type), model}, this, changeQuickRedirect, false, "90f77aacf444c4b677bc9989176a8da3", 6917529027641081856L, new Class[]{Context.class, ViewGroup.class, ViewGroup.class, Integer.TYPE, MovieDetailScoreModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, group, bar, new Integer(type), model}, this, changeQuickRedirect, false, "90f77aacf444c4b677bc9989176a8da3", new Class[]{Context.class, ViewGroup.class, ViewGroup.class, Integer.TYPE, MovieDetailScoreModel.class}, Void.TYPE);
        } else {
            // The fields must be set before reinit, since the chosen control reads mContext, bar
            // and the model while it is being built.
            this.mContext = c;
            this.viewGroup = group;
            this.type = type;
            this.bar = bar;
            this.movieDetailScoreModel = model;
            reinit(type);
        }
    }

    /**
     * A type of 0 builds ScoreBarLogined, which inflates its layout into bar at once. Any other
     * value builds ScoreBarUnlogin, which fills bar only when resetView runs. Call resetView after
     * reinit so the new control shows the current data.
     */
    public void reinit(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "6fba8ebe30c67536f87bbb2723f72bdb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "6fba8ebe30c67536f87bbb2723f72bdb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.type = type;
            if (type == 0) {
                scoreBarControl = new ScoreBarLogined(mContext, bar);
            } else {
                scoreBarControl = new ScoreBarUnlogin(mContext, bar);
            }
        }
    }

    public void resetView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d855b4b502421340803e70f8faa26762", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d855b4b502421340803e70f8faa26762", new Class[0], Void.TYPE);
        } else {
            // The model is read again on each call, so data changed after construction is picked
            // up here.
            Movie movie = movieDetailScoreModel.getMovie();
            MovieDetailTab thdScoreModels = movieDetailScoreModel.getThdScore();
            scoreBarControl.resetView(movie, thdScoreModels);
        }
    }

    /**
     * 登进状态
     */
    public class ScoreBarLogined implements ScoreBarControl {
        public static ChangeQuickRedirect changeQuickRedirect;

        Context mContext;
        private ScoreView markScore;
        private TextView markLike;
        private TextView friendScore;
        private ImageView markImg;
        private TextView markNum;
        private TextView friendDec;
        private ImageView markFriend;
        private ImageView arrow;
        private ImageView larrow;
        private View sPanel, vPanel;


        public ScoreBarLogined(Context context, ViewGroup group) {
            if (PatchProxy.isSupport(new Object[]{MovieDetailScoreBar.this, context, group}, this, changeQuickRedirect, false, "aa37d11c02b983aa50c75fe85d29bb59", 6917529027641081856L, new Class[]{MovieDetailScoreBar.class, Context.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieDetailScoreBar.this, context, group}, this, changeQuickRedirect, false, "aa37d11c02b983aa50c75fe85d29bb59", new Class[]{MovieDetailScoreBar.class, Context.class, ViewGroup.class}, Void.TYPE);
            } else {
                this.mContext = context;
                initView(group);
            }
        }

        public void initView(ViewGroup group) {
            if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "3631c7e7b032c574714ede5673174828", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "3631c7e7b032c574714ede5673174828", new Class[]{ViewGroup.class}, Void.TYPE);
            } else {
                // The layout is inflated without a parent and then added with explicit params.
                // This gives it full width and the height from movie_detail_score_bar_height,
                // whatever the XML root declares.
                View view = LayoutInflater.from(mContext).inflate(R.layout.detail_score_bar_friend, null);
                // Emptying the container first means a second reinit replaces the previous content
                // instead of stacking under it.
                group.removeAllViews();
                group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_score_bar_height)));
                markScore = (ScoreView) view.findViewById(R.id.movie_detail_header_score);
                markLike = (TextView) view.findViewById(R.id.movie_detail_header_like);
                friendScore = (TextView) view.findViewById(R.id.movie_detail_header_frinum);
                markImg = (ImageView) view.findViewById(R.id.movie_detail_header_star);
                markNum = (TextView) view.findViewById(R.id.movie_detail_header_marknum);
                friendDec = (TextView) view.findViewById(R.id.movie_detail_header_fridec);
                markFriend = (ImageView) view.findViewById(R.id.movie_detail_header_friend);
                arrow = (ImageView) view.findViewById(R.id.movie_detail_header_arrow);
                larrow = (ImageView) view.findViewById(R.id.movie_detail_header_left_arrow);
                Movie movie = movieDetailScoreModel.getMovie();
                // A null movie is handled as released, so the score layout rather than the
                // want-to-see layout is shown.
                boolean isRelease = movie == null ? true : movie.isReleased;
                arrow.setVisibility(View.VISIBLE);
                larrow.setVisibility(View.VISIBLE);
                if (isRelease) {
                    // These are placeholders. resetView overwrites the score and count only when
                    // generalMark or commentCount is non-empty, so with empty data "7.0" and
                    // "0人评过" stay on screen.
                    markScore.setText("7.0");
                    markScore.setVisibility(View.VISIBLE);
                    markLike.setVisibility(View.GONE);
                    markImg.setImageResource(R.drawable.icon_movie_detail_star);
                    markNum.setText(StringUtils2.concat(0, "人评过"));
                    markFriend.setImageResource(R.drawable.icon_movie_friend);
                } else {
                    // A null movie or empty xiangkan shows "0" instead of an empty label.
                    boolean isDefaultLike = movie == null || TextUtils.isEmpty(movie.xiangkan);//默认想看人数
                    markLike.setVisibility(View.VISIBLE);
                    markScore.setVisibility(View.GONE);
                    setLike(isDefaultLike ? "0" : movie.xiangkan);
                    markImg.setImageResource(R.drawable.icon_movie_detail_xiankan);
                    markNum.setText("想看");
                    // Unreleased movies hide the left arrow. The right arrow is hidden further
                    // down only when logged in.
                    markFriend.setImageResource(R.drawable.icon_movie_friend_xiankan);
                    larrow.setVisibility(View.GONE);
                }
                // ScoreBarLogined checks the login state itself. When the user is logged out it
                // still shows a login prompt with the friend panel text.
                if (UserManager.isLogin()) {
                    setFriendScore("0");
                    if (isRelease) {
                        friendDec.setText("好友评过");
                    } else {
                        friendDec.setText("好友想看");
                        arrow.setVisibility(View.GONE);
                    }
                } else {
                    friendScore.setText("登录");
                    if (isRelease) {
                        friendDec.setText("看好友评论");
                    } else {
                        friendDec.setText("看多少好友想看");
                    }
                }
                sPanel = view.findViewById(R.id.movie_detail_header_spanel);
                sPanel.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "961706377f59822072add1fc8ba42311", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "961706377f59822072add1fc8ba42311", new Class[]{View.class}, Void.TYPE);
                        } else {
                            Movie movie = movieDetailScoreModel.getMovie();
                            // With no movie loaded the tap is ignored. The third-party score extra
                            // is added only when present, so the receiver must handle it being
                            // absent.
                            if (movie != null) {
                                Intent intent = new Intent(mContext, MovieDetailScoreActivity.class);
                                intent.putExtra("key_movie_model", movie);
                                MovieDetailTab thdScoreModels = movieDetailScoreModel.getThdScore();
                                if (null != thdScoreModels) {
                                    intent.putExtra("key_third_score_model", thdScoreModels);
                                }
                                mContext.startActivity(intent);
                                EventTracker.onEvent(mContext, "Movie_Detail_scoredetail", "点击");
                            }
                        }
                    }
                });
                vPanel = view.findViewById(R.id.movie_detail_header_fpanel);
            }
        }

        final void onFriendPanelClick() {
            Intent intent;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fb723a50dbcc442f99aab3c2d94004d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fb723a50dbcc442f99aab3c2d94004d", new Class[0], Void.TYPE);
            } else {
                FriendCommentFeed friendCommentFeed = movieDetailScoreModel.getFriendWalaData();
                Movie movie = movieDetailScoreModel.getMovie();
                // The friend comment list, opened on index 2, is used only when the feed exists,
                // has at least one friend comment and a movie is loaded. Otherwise the user is
                // sent to FollowActivity on tab 0.
                if (null != friendCommentFeed && friendCommentFeed.myFriendsTotalNum > 0 && null != movie) {
                    intent = new Intent();
                    intent.setClass(mContext, MovieDetailWalaActivity.class);
                    intent.putExtra("key_movie_model", movie);
                    intent.putExtra("key_index", 2);
                    mContext.startActivity(intent);
                    EventTracker.onEvent(mContext, "Movie_Detail_friend", "点击电影详情多少条好友哇啦");
                } else {
                    intent = new Intent(mContext, FollowActivity.class);
                    intent.putExtra("index", 0);
                    mContext.startActivity(intent);
                }
            }
        }

        @Override
        public void resetView(Movie movie, MovieDetailTab thdScoreModels) {
            if (PatchProxy.isSupport(new Object[]{movie, thdScoreModels}, this, changeQuickRedirect, false, "b663e6289a1bd0f0e3a1819fc9bd1b2c", 4611686018427387904L, new Class[]{Movie.class, MovieDetailTab.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{movie, thdScoreModels}, this, changeQuickRedirect, false, "b663e6289a1bd0f0e3a1819fc9bd1b2c", new Class[]{Movie.class, MovieDetailTab.class}, Void.TYPE);
            } else {
                // viewGroup is the outer container of MovieDetailScoreBar, not the inflated
                // layout. A null movie hides the whole bar.
                if (movie == null) {
                    viewGroup.setVisibility(View.GONE);
                } else {
                    viewGroup.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    larrow.setVisibility(View.VISIBLE);
                    boolean state = movie == null ? true : movie.isReleased;
                    if (state) {  //已上映
                        markScore.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(movie.generalMark)) {
                            markScore.setText(movie.generalMark);
                        }
                        markLike.setVisibility(View.GONE);
                        markImg.setImageResource(R.drawable.icon_movie_detail_star);
                        markFriend.setImageResource(R.drawable.icon_movie_friend);
                        if (!TextUtils.isEmpty(movie.commentCount)) {
                            markNum.setText(StringUtils2.concat(movie.commentCount, "人评过"));
                        }
                        sPanel.setClickable(true);
                    } else {
                        boolean isDefaultLike = movie == null || TextUtils.isEmpty(movie.xiangkan);//默认想看人数
                        markLike.setVisibility(View.VISIBLE);
                        markScore.setVisibility(View.GONE);
                        setLike(isDefaultLike ? "0" : movie.xiangkan);
                        markImg.setImageResource(R.drawable.icon_movie_detail_xiankan);
                        markFriend.setImageResource(R.drawable.icon_movie_friend_xiankan);
                        markNum.setText("想看");
                        larrow.setVisibility(View.GONE);
                        // Unreleased movies have no score breakdown, so the score panel stops
                        // taking taps. Released movies turn it back on.
                        sPanel.setClickable(false);
                    }
                    if (UserManager.isLogin()) {
                        FriendCommentFeed friendCommentFeed = movieDetailScoreModel.getFriendWalaData();
                        String friNum = "0";
                        if (null != friendCommentFeed) {
                            // Released movies show the friends' comment total, unreleased ones
                            // show myFriendsTreasuretotalNum. A missing feed shows "0".
                            friNum = state ? String.valueOf(friendCommentFeed.myFriendsTotalNum) : String.valueOf(friendCommentFeed.myFriendsTreasuretotalNum);
                        }
                        setFriendScore(friNum);
                        if (state) {
                            friendDec.setText("好友评过");
                        } else {
                            arrow.setVisibility(View.GONE);
                            friendDec.setText("好友想看");
                        }
                    } else {
                        friendScore.setText("登录");
                        if (state) {
                            friendDec.setText("看好友评论");
                        } else {
                            friendDec.setText("看多少好友想看");
                        }
                    }
                    // The listener is replaced on every resetView, which also re-enables clicking.
                    // Any earlier setClickable(false) from onLoginResult or the check below is
                    // undone here.
                    vPanel.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(final View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ea4eef0f8d479494911aac36e8fab578", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ea4eef0f8d479494911aac36e8fab578", new Class[]{View.class}, Void.TYPE);
                            } else {
                                if (UserManager.isLogin()) {
                                    onFriendPanelClick();
                                } else {
                                    // mContext is cast to Activity, so this class must be built
                                    // with an Activity context or the cast throws.
                                    LoginHelper.getInstance().login((Activity) mContext, new Action1() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void call(Object o) {
                                            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "95af06bd9631c9c572bd2e0d0bdab36e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "95af06bd9631c9c572bd2e0d0bdab36e", new Class[]{Object.class}, Void.TYPE);
                                            } else {
                                                onLoginResult(view, (MYUserInfo) o);
                                            }
                                        }
                                    });

                                }
                            }
                        }

                        // 登录后：未上映时不可点击，否则打开好友面板
                        final void onLoginResult(View view, MYUserInfo info) {
                            if (PatchProxy.isSupport(new Object[]{view, info}, this, changeQuickRedirect, false, "215cea8b80da144db42d3317d8f84d2f", 4611686018427387904L, new Class[]{View.class, MYUserInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view, info}, this, changeQuickRedirect, false, "215cea8b80da144db42d3317d8f84d2f", new Class[]{View.class, MYUserInfo.class}, Void.TYPE);
                            } else {
                                Movie movie = movieDetailScoreModel.getMovie();
                                boolean state = movie == null ? true : movie.isReleased;
                                // After login, an unreleased movie locks the panel and opens
                                // nothing. A released movie, or a null movie (treated as
                                // released), opens the friend panel.
                                if (UserManager.isLogin() && !state) {
                                    view.setClickable(false);
                                } else {
                                    view.setClickable(true);
                                    onFriendPanelClick();
                                }
                            }
                        }
                    });
                    // This must run after setOnClickListener above. Setting a listener makes the
                    // view clickable again, so a logged-in user on an unreleased movie ends with a
                    // non-clickable panel. Every other case stays clickable.
                    if (UserManager.isLogin() && !state) {
                        vPanel.setClickable(false);
                    }
                    if (state) {
                        try {
                            // The star level is the rounded score, for example "7.6" gives level 8
                            // and "7.4" gives 7. An empty, null or non-numeric generalMark throws
                            // and is ignored, which leaves the previous level in place.
                            markImg.setImageLevel(Math.round(Float.valueOf(movie.generalMark)));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        private void setFriendScore(final String total) {
            if (PatchProxy.isSupport(new Object[]{total}, this, changeQuickRedirect, false, "cd15b8e2fb69026e42e70fecd204ae11", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{total}, this, changeQuickRedirect, false, "cd15b8e2fb69026e42e70fecd204ae11", new Class[]{String.class}, Void.TYPE);
            } else {
                // An empty total leaves the previous text unchanged rather than clearing it.
                if (!TextUtils.isEmpty(total)) {
                    Spannable spannableString = new SpannableString(total + "位");
                    // The number is drawn at 16sp and the one-character suffix at 10sp. For "12"
                    // the text is "12位": span 0–2 at 16sp, span 2–3 at 10sp. The second span
                    // assumes the suffix stays exactly one character.
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 16)), 0, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 10)), total.length(), total.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    friendScore.setText(spannableString);
                }
            }
        }

        private void setLike(final String total) {
            if (PatchProxy.isSupport(new Object[]{total}, this, changeQuickRedirect, false, "f169b32c64f2313c1cb5890f2d59608a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{total}, this, changeQuickRedirect, false, "f169b32c64f2313c1cb5890f2d59608a", new Class[]{String.class}, Void.TYPE);
            } else {
                // Same layout as setFriendScore: for "350" the text is "350人", with 0–3 at 16sp
                // and 3–4 at 10sp. Empty input keeps the old text.
                if (!TextUtils.isEmpty(total)) {
                    Spannable spannableString = new SpannableString(total + "人");
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 16)), 0, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 10)), total.length(), total.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    markLike.setText(spannableString);
                }
            }
        }
    }

    /**
     * 未登进状态
     */
    public class ScoreBarUnlogin implements ScoreBarControl {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;
        private LinearLayout panel;

        public ScoreBarUnlogin(Context context, ViewGroup group) {
            if (PatchProxy.isSupport(new Object[]{MovieDetailScoreBar.this, context, group}, this, changeQuickRedirect, false, "3bbae677df5f8162643d81f4747c62d3", 6917529027641081856L, new Class[]{MovieDetailScoreBar.class, Context.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieDetailScoreBar.this, context, group}, this, changeQuickRedirect, false, "3bbae677df5f8162643d81f4747c62d3", new Class[]{MovieDetailScoreBar.class, Context.class, ViewGroup.class}, Void.TYPE);
            } else {
                this.mContext = context;
                // The bar passed in must be a LinearLayout, or this cast throws. Unlike
                // ScoreBarLogined, nothing is inflated here and content is built in resetView.
                panel = (LinearLayout) group;
            }
        }

        @Override
        public void resetView(final Movie movie, final MovieDetailTab thdScoreModels) {
            if (PatchProxy.isSupport(new Object[]{movie, thdScoreModels}, this, changeQuickRedirect, false, "2254a6a2188c3af345794fb279e77d22", 4611686018427387904L, new Class[]{Movie.class, MovieDetailTab.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{movie, thdScoreModels}, this, changeQuickRedirect, false, "2254a6a2188c3af345794fb279e77d22", new Class[]{Movie.class, MovieDetailTab.class}, Void.TYPE);
            } else {
                // The bar is hidden when there is no movie, no tab, or a tab with zero items.
                if (movie == null || thdScoreModels == null || thdScoreModels.getTabItemCount() == 0) {
                    viewGroup.setVisibility(View.GONE);
                } else {
                    int count = 0;
                    for (int i = 0; i < thdScoreModels.getTabItemCount(); i++) {
                        // An item counts as missing only when its source lacks the "格瓦" substring
                        // and its score is empty. An item from that source never counts, even with
                        // no score. With 3 items where two other-source items have empty scores,
                        // count is 2 and the whole bar is hidden.
                        if ((TextUtils.isEmpty(thdScoreModels.items.get(i).source) || !thdScoreModels.items.get(i).source.contains("格瓦"))
                                && TextUtils.isEmpty(thdScoreModels.items.get(i).score)) {
                            count++;
                        }
                    }
                    // Two or more missing scores hide the bar entirely. A single missing score is
                    // still shown, as an empty ScoreView through setShowEmpty.
                    if (count >= 2) {
                        viewGroup.setVisibility(View.GONE);
                    } else {
                        viewGroup.setVisibility(View.VISIBLE);
                        // resetView can run many times on the same panel. Clearing first stops
                        // entries and dividers from piling up on each refresh.
                        panel.removeAllViews();
                        sourceView(thdScoreModels, panel);
                        panel.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "792006c4eef51265b3eda88082c3df13", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "792006c4eef51265b3eda88082c3df13", new Class[]{View.class}, Void.TYPE);
                                } else {
                                    // When the bar already sits in MovieDetailScoreActivity, a
                                    // click does nothing, so the same screen is not opened on top
                                    // of itself.
                                    if (!(mContext instanceof MovieDetailScoreActivity)) {
                                        Intent intent = new Intent(mContext, MovieDetailScoreActivity.class);
                                        intent.putExtra("key_movie_model", movie);
                                        intent.putExtra("key_third_score_model", thdScoreModels);
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * 展示第三方分数评分
         *
         * @param panel          容器
         */
        private void sourceView(MovieDetailTab thdScoreModels, LinearLayout panel) {
            if (PatchProxy.isSupport(new Object[]{thdScoreModels, panel}, this, changeQuickRedirect, false, "dcd37f7c86416411572c16f133ae135f", 4611686018427387904L, new Class[]{MovieDetailTab.class, LinearLayout.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{thdScoreModels, panel}, this, changeQuickRedirect, false, "dcd37f7c86416411572c16f133ae135f", new Class[]{MovieDetailTab.class, LinearLayout.class}, Void.TYPE);
            } else {
                for (int i = 0; i < thdScoreModels.getTabItemCount(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.detail_score_bar_third, panel, false);
                    // Inside MovieDetailScoreActivity, items whose source contains "格瓦" are
                    // dropped. The view is inflated with attachToRoot false before this check, so
                    // a skipped item's view is simply discarded and adds no divider.
                    if ((mContext instanceof MovieDetailScoreActivity)
                            && !TextUtils.isEmpty(thdScoreModels.items.get(i).source)
                            && thdScoreModels.items.get(i).source.contains("格瓦")) continue;
                    ScoreView scoreView = (ScoreView) view.findViewById(R.id.score_sv);
                    // The score is passed as-is. setShowEmpty(true) makes an empty score visible
                    // instead of collapsing the view.
                    scoreView.setText(thdScoreModels.items.get(i).score);
                    scoreView.setShowEmpty(true);
                    ImageView scoreImg = (ImageView) view.findViewById(R.id.score_img);
                    // The icon URL is run through formatImageUrl before loading, for each shown
                    // item.
                    ImageLoader2.with(mContext).displayImage(scoreImg, UrlUtils.formatImageUrl(thdScoreModels.items.get(i).icon));
                    // A divider goes in only when a child already exists, so there is never a
                    // leading divider. Skipped items do not leave a doubled one.
                    if (panel.getChildCount() > 0) {
                        View line = new View(mContext);
                        line.setBackgroundResource(R.color.list_divider);
                        LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                        llparam.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));
                        panel.addView(line, llparam);
                    }
                    panel.addView(view);
                }
            }
        }
    }
}
