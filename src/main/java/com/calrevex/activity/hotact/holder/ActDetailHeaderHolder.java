package com.calrevex.activity.hotact.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.hotact.InterestMemberList;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.PreviewProvider;
import com.calrevex.model.CommendAct;
import com.calrevex.model.DetailActFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.ActivityJoinUserView;
import com.calrevex.views.ActivityMovieView;
import com.calrevex.views.ActivityStarView;
import com.calrevex.views.CollapsableView;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Header row of the activity detail list. It shows the logo, the title with an "ended" badge, and
 * the rule list. Below them goes one of a star, movie or join-user strip, inflated into a single
 * ViewStub.
 */
public class ActDetailHeaderHolder extends RecyclerView.ViewHolder implements ViewBinder<DetailActFeed>,
        PreviewProvider<Bitmap>, ActivityJoinUserView.OnJoinUserClickListener, ActivityMovieView.OnMovieClickListener
        , ActivityStarView.OnStarClickListener {
    /**
     * Every method first asks PatchProxy.isSupport. When it reports support, the call goes through
     * accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * mToShareBitmap is set only when a load returns a real bitmap. mHeaderLogoPlaceHolder is
     * shown when a response carries no bitmap.
     */
    private Bitmap mToShareBitmap, mHeaderLogoPlaceHolder;
    private ImageView mHeaderLogo, mTitleRightLogo;
    private TextView mTitle;
    private CollapsableView mRuleList;
    private ViewStub mPlaceHolderView;
    private Context mContext;

    /**
     * Read inside the logo callback, so set it before onBind for it to apply to that load.
     */
    public void setPlaceHolderHeaderLogo(Bitmap placeHolderHeaderLogo) {
        this.mHeaderLogoPlaceHolder = placeHolderHeaderLogo;
    }

    public static ActDetailHeaderHolder create(ViewGroup parent, Context context) {
        if (PatchProxy.isSupport(new Object[]{parent, context}, null, changeQuickRedirect, true, "b8482201264fe8ded245911baa401317", 4611686018427387904L, new Class[]{ViewGroup.class, Context.class}, ActDetailHeaderHolder.class)) {
            return (ActDetailHeaderHolder) PatchProxy.accessDispatch(new Object[]{parent, context}, null, changeQuickRedirect, true, "b8482201264fe8ded245911baa401317", new Class[]{ViewGroup.class, Context.class}, ActDetailHeaderHolder.class);
        }
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_detail_header_layout_v65, parent, false);
        return new ActDetailHeaderHolder(view);
    }

    public ActDetailHeaderHolder(View itemView) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "dd6d1088ff2842b9bd2e12a98f3fcccf", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "dd6d1088ff2842b9bd2e12a98f3fcccf", new Class[]{View.class}, Void.TYPE);
            return;
        }
        mContext = itemView.getContext();
        mHeaderLogo = (ImageView) itemView.findViewById(R.id.header_logo);
        mTitleRightLogo = (ImageView) itemView.findViewById(R.id.icon);
        // Forces the logo to the shared header height. If the inflated view has no layout params,
        // its height is left as is.
        if (mHeaderLogo.getLayoutParams() != null) {
            mHeaderLogo.getLayoutParams().height = AbstractBaseActivity.MOVIE_HEADER_HEIGHT;
        }
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mRuleList = (CollapsableView) itemView.findViewById(R.id.rule_list);
        mPlaceHolderView = (ViewStub) itemView.findViewById(R.id.dynamic_placeholder);
    }

    @Override
    public void onBind(DetailActFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "6cb33dd93f42e56965839b19e8a0d7ff", 4611686018427387904L, new Class[]{DetailActFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "6cb33dd93f42e56965839b19e8a0d7ff", new Class[]{DetailActFeed.class}, Void.TYPE);
            return;
        }
        // feed.mActivity must be non-null; the logo, title, tag icon and join-user branch all read
        // it.
        String url = UrlUtils.formatUrl(feed.mActivity.getActDetailLogo());
        ImageLoader2.getInstance(itemView.getContext()).loadImage(url, new ImageLoader.ImageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                if (PatchProxy.isSupport(new Object[]{container, new Byte(isImmediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "db093343e6d660d95b3a6c09894d7ba1", 4611686018427387904L, new Class[]{ImageLoader.ImageContainer.class, boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{container, new Byte(isImmediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "db093343e6d660d95b3a6c09894d7ba1", new Class[]{ImageLoader.ImageContainer.class, boolean.class}, Void.TYPE);
                    return;
                }
                Bitmap bitmap = container.getBitmap();
                // A response may carry no bitmap. The placeholder covers that case, and the shared
                // bitmap keeps its previous value.
                if (bitmap != null) {
                    mToShareBitmap = bitmap;
                    mHeaderLogo.setImageBitmap(mToShareBitmap);
                } else if (mHeaderLogoPlaceHolder != null) {
                    mHeaderLogo.setImageBitmap(mHeaderLogoPlaceHolder);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a336a227ccfeccf9a73414605a036bc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a336a227ccfeccf9a73414605a036bc9", new Class[0], Void.TYPE);
                }
            }
        });
        mTitle.setText(feed.mActivity.title);
        bindTagIcon(feed.mActivity);
        bindRuleInfo(feed.mBaseInfos);
        // Only one strip is bound, in order of priority: stars, then movies, then join users.
        // Empty lists count as absent. If none applies, nothing is inflated.
        if (feed.mStars != null && !feed.mStars.isEmpty()) {
            bindStar(feed.mStars);
        } else if (feed.mMovies != null && !feed.mMovies.isEmpty()) {
            bindMovie(feed.mMovies);
        } else if (feed.mActivity.joinHeadpic != null) {
            // joinHeadpic is a comma-separated list. Each piece goes to the join-user view as one
            // avatar entry.
            String[] digitalArray = feed.mActivity.joinHeadpic.split(",");
            // Only the exact string "1" counts as paid; null or any other value means unpaid.
            boolean isPaid = "1".equals(feed.mActivity.ispay);
            bindJoinUser(digitalArray, feed.mActivity.membercount, isPaid, feed.mActivity.activityid);
        }
    }

    /**
     * Shows the "ended" badge once the end time has passed and reserves right padding so the title
     * does not run under it. While registration is open, the badge is hidden and the padding
     * removed.
     */
    private void bindTagIcon(CommendAct act) {
        if (PatchProxy.isSupport(new Object[]{act}, this, changeQuickRedirect, false, "d3d5fd238c64d53ee1b8ad7d50b059e8", 4611686018427387904L, new Class[]{CommendAct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act}, this, changeQuickRedirect, false, "d3d5fd238c64d53ee1b8ad7d50b059e8", new Class[]{CommendAct.class}, Void.TYPE);
            return;
        }
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            // fromtime must match "yyyy-MM-dd HH:mm:ss". The end is built as enddate + " " +
            // endtime and must match "yyyy-MM-dd HH:mm", so endtime carries no seconds.
            Date formDate = fromFormat.parse(act.fromtime);
            Date endDate = endFormat.parse(act.enddate + " " + act.endtime);
            long fromTime = formDate.getTime();
            long endTime = endDate.getTime();
            // The comparison uses the device clock in the default time zone. A time exactly equal
            // to the end still counts as open.
            if (System.currentTimeMillis() > endTime) {
                //已结束
                mTitle.setPadding(0, 0, mTitleRightLogo.getResources().getDimensionPixelOffset(R.dimen.activity_detail_header_title_padding), 0);
                mTitleRightLogo.setVisibility(View.VISIBLE);
                mTitleRightLogo.setImageResource(R.drawable.icon_activityover);
            } else {
                //正在报名
                mTitle.setPadding(0, 0, 0, 0);
                mTitleRightLogo.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            // If either time fails to parse, the padding and badge keep whatever a previous bind
            // of this recycled holder set.
            e.printStackTrace();
        }

    }

    private void bindRuleInfo(List<DetailActFeed.BaseInfo> baseInfos) {
        if (PatchProxy.isSupport(new Object[]{baseInfos}, this, changeQuickRedirect, false, "81f656f52570623debdb1bca4d02eee6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseInfos}, this, changeQuickRedirect, false, "81f656f52570623debdb1bca4d02eee6", new Class[]{List.class}, Void.TYPE);
            return;
        }
        mRuleList.bindRuleInfo(baseInfos);
    }

    private void bindStar(List<DetailActFeed.StarInfo> starInfos) {
        if (PatchProxy.isSupport(new Object[]{starInfos}, this, changeQuickRedirect, false, "65c1b02eff692fb2e37cb693048ebb19", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{starInfos}, this, changeQuickRedirect, false, "65c1b02eff692fb2e37cb693048ebb19", new Class[]{List.class}, Void.TYPE);
            return;
        }
        ActivityStarView starView;
        // A ViewStub can inflate only once. Later binds look up the view inflated earlier by its
        // id and cast it to this strip's type.
        if (!hasAlreadyInflate()) {
            mPlaceHolderView.setLayoutResource(R.layout.stub_activity_star_view);
            starView = (ActivityStarView) mPlaceHolderView.inflate();
        } else {
            starView = (ActivityStarView) itemView.findViewById(R.id.id_start_view);
        }
        starView.addStars(starInfos);
        starView.setOnStarClickListener(this);
    }

    private void bindMovie(List<DetailActFeed.MovieInfo> movieInfos) {
        if (PatchProxy.isSupport(new Object[]{movieInfos}, this, changeQuickRedirect, false, "1b0bd4d2251027c3314f0e5cc98f74b2", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieInfos}, this, changeQuickRedirect, false, "1b0bd4d2251027c3314f0e5cc98f74b2", new Class[]{List.class}, Void.TYPE);
            return;
        }
        ActivityMovieView movieView;
        if (!hasAlreadyInflate()) {
            mPlaceHolderView.setLayoutResource(R.layout.stub_activity_movie_view);
            movieView = (ActivityMovieView) mPlaceHolderView.inflate();
        } else {
            movieView = (ActivityMovieView) itemView.findViewById(R.id.id_movie_view);
        }
        movieView.addMovies(movieInfos);
        movieView.setOnMovieClickListener(this);
    }

    /**
     * The id is handed to the view and comes back through onJoinUserClick.
     */
    private void bindJoinUser(String[] digitalArray, String members, boolean isPaid, Object id) {
        if (PatchProxy.isSupport(new Object[]{digitalArray, members, new Byte(isPaid ? (byte) 1 : (byte) 0), id}, this, changeQuickRedirect, false, "66e034c59dfdb6cf5df81b3b5d2f5804", 4611686018427387904L, new Class[]{String[].class, String.class, boolean.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{digitalArray, members, new Byte(isPaid ? (byte) 1 : (byte) 0), id}, this, changeQuickRedirect, false, "66e034c59dfdb6cf5df81b3b5d2f5804", new Class[]{String[].class, String.class, boolean.class, Object.class}, Void.TYPE);
            return;
        }
        ActivityJoinUserView joinUserView;
        if (!hasAlreadyInflate()) {
            mPlaceHolderView.setLayoutResource(R.layout.stub_activity_join_user_view);
            joinUserView = (ActivityJoinUserView) mPlaceHolderView.inflate();
        } else {
            joinUserView = (ActivityJoinUserView) itemView.findViewById(R.id.id_join_member_view);
        }
        joinUserView.bindAvatar(digitalArray, members, isPaid, id);
        joinUserView.setOnJoinUserClickListener(this);
    }

    /**
     * ViewStub.inflate() removes the stub from its parent, so a null parent means the stub has
     * already been inflated.
     */
    private boolean hasAlreadyInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4018d018a89370b13beca9a6d00755d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4018d018a89370b13beca9a6d00755d", new Class[0], Boolean.TYPE);
        }
        return mPlaceHolderView.getParent() == null;
    }

    @Override
    public void onMovieClick(DetailActFeed.MovieInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "d6ab815c9e566a88f76b9470a0a18476", 4611686018427387904L, new Class[]{DetailActFeed.MovieInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "d6ab815c9e566a88f76b9470a0a18476", new Class[]{DetailActFeed.MovieInfo.class}, Void.TYPE);
            return;
        }
        MediumRouter.MovieDetailParams routerParams = new MediumRouter.MovieDetailParams();
        // mMovieId must be a decimal long. Null or non-numeric text throws NumberFormatException
        // here.
        routerParams.movieId = Long.parseLong(info.mMovieId);
        routerParams.movieName = info.mMovieName;
        CalrevexRouterProvider provider = new CalrevexRouterProvider();
        Intent intent = provider.movieDetail(routerParams);
        mContext.startActivity(intent);
    }

    @Override
    public void onStartClick(DetailActFeed.StarInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "3e668834c445a3356b283e4d5eac25e0", 4611686018427387904L, new Class[]{DetailActFeed.StarInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "3e668834c445a3356b283e4d5eac25e0", new Class[]{DetailActFeed.StarInfo.class}, Void.TYPE);
            return;
        }
        Intent actorDetailIntent = new Intent(mContext, ActorDetailActivity.class);
        actorDetailIntent.putExtra("actor_id", info.mStartId);
        // Uses the Chinese name unless it is null or empty, in which case the English name is
        // used.
        actorDetailIntent.putExtra("actor_name", !TextUtils.isEmpty(info.mChineseName) ? info.mChineseName : info.mEnglishName);
        mContext.startActivity(actorDetailIntent);
    }

    @Override
    public void onJoinUserClick(Object actId) {
        if (PatchProxy.isSupport(new Object[]{actId}, this, changeQuickRedirect, false, "62edf5900dd04c2deb05d2a865916bec", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actId}, this, changeQuickRedirect, false, "62edf5900dd04c2deb05d2a865916bec", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A null id starts nothing. Any other id is passed on as its toString() value.
        if (actId != null) {
            Intent intent = new Intent(mContext, InterestMemberList.class);
            intent.putExtra("activityid", actId.toString());
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns the last successfully loaded logo, or null until one has loaded.
     */
    @Override
    public Bitmap provide() {
        return mToShareBitmap;
    }
}
