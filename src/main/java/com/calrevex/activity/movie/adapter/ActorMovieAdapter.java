package com.calrevex.activity.movie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Movie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.MovieTitleView;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists an actor's movies as a time axis. Each row shows a cover, a score or a want-to-see count,
 * a role line, and a year marker. The marker appears on only one row per play date.
 */
public class ActorMovieAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    private List<Movie> mMovies;
    private OnMovieItemClickListener mListener;
    private Map<Integer, String> hasContentMap;
    private Context context;

    public ActorMovieAdapter(Context context, List<Movie> movieList, OnMovieItemClickListener listener) {
        // If changeQuickRedirect holds a patch for this member, PatchProxy runs the patch instead
        // of the else branch. Every method here with this check follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{context, movieList, listener}, (Object)this, changeQuickRedirect, false, "9f4901eeab34d4870cc4dc2e134f028c", 6917529027641081856L, new Class[]{Context.class, List.class, OnMovieItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, movieList, listener}, (Object)this, changeQuickRedirect, false, "9f4901eeab34d4870cc4dc2e134f028c", new Class[]{Context.class, List.class, OnMovieItemClickListener.class}, Void.TYPE);
        } else {
            this.mMovies = new ArrayList();
            this.hasContentMap = new HashMap();
            this.context = context;
            // This replaces the empty list created above. A null movieList leaves mMovies null,
            // which getCount reports as 0 rows.
            this.mMovies = movieList;
            this.mInflater = LayoutInflater.from(context);
            this.mListener = listener;
        }
    }

    public int getCount() {
        // Returns 0 for a null list, so getItem and getView are never asked for a row in that
        // case.
        return PatchProxy.isSupport(new Object[0], (Object)this, changeQuickRedirect, false, "2d00dd95e3a80f751bde57ae17bacb89", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], (Object)this, changeQuickRedirect, false, "2d00dd95e3a80f751bde57ae17bacb89", new Class[0], Integer.TYPE) : this.mMovies != null ? this.mMovies.size() : 0;
    }

    public Object getItem(final int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "229fa05ee9b98ea140b776fde7604f3f", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "229fa05ee9b98ea140b776fde7604f3f", new Class[]{Integer.TYPE}, Object.class) : this.mMovies.get(position);
    }

    public long getItemId(final int position) {
        // Ids are positions, so they do not stay with a movie if the list is reordered.
        return (long)position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, (Object)this, changeQuickRedirect, false, "29b8d7ec563e2fca2bb0834abb0993c2", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, (Object)this, changeQuickRedirect, false, "29b8d7ec563e2fca2bb0834abb0993c2", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            // Rows are recycled, so every branch below sets both states of each view it touches.
            // Otherwise a reused row would keep the previous movie's state.
            final Movie movie = (Movie)this.getItem(position);
            ViewHelper viewHelper;
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.actor_movies_holder_view, (ViewGroup)null);
                viewHelper = new ViewHelper();
                viewHelper.mLogo = (ImageView)convertView.findViewById(R.id.movie_item_logo);
                viewHelper.mScore = (ScoreView)convertView.findViewById(R.id.movie_item_score);
                viewHelper.mLikeText = (TextView)convertView.findViewById(R.id.movie_item_like);
                viewHelper.mDes = (TextView)convertView.findViewById(R.id.movie_item_des);
                viewHelper.mPlayTime = (TextView)convertView.findViewById(R.id.movie_item_playtime);
                viewHelper.mTextImg = (MovieTitleView)convertView.findViewById(R.id.movie_item_name_ll);
                viewHelper.friendCommentCount = (TextView)convertView.findViewById(R.id.movie_item_friend_count);
                viewHelper.friendCommentMask = convertView.findViewById(R.id.movie_item_friend_mask);
                viewHelper.friendCommentIcon = convertView.findViewById(R.id.movie_item_friend_icon);
                viewHelper.mEdition = (ImageView)convertView.findViewById(R.id.movie_item_edition);
                viewHelper.mYear = (TextView)convertView.findViewById(R.id.movie_year);
                viewHelper.lineTop = convertView.findViewById(R.id.lin_top);
                viewHelper.lineBottom = convertView.findViewById(R.id.lin_bottom);
                viewHelper.dotView = convertView.findViewById(R.id.dot_gray);
                viewHelper.yearLayout = (LinearLayout)convertView.findViewById(R.id.time_axis_view);
                convertView.setTag(viewHelper);
            } else {
                viewHelper = (ViewHelper)convertView.getTag();
            }

            viewHelper.mLogo.setImageResource(R.drawable.default_img);
            // The logo is reset to the default image first, so a movie without a "small" cover
            // never shows the previous row's cover.
            if(movie.movieCovers.get("small") != null){
                String smallCover = (String) movie.movieCovers.get("small");
                ImageLoader2.getInstance(this.context).displayImage(viewHelper.mLogo, UrlUtils.getImageUrl(smallCover));
            }
            // Presale movies ("1") show a want-to-see count instead of the score.
            if (StringUtils2.isNotBlank(movie.presell) && movie.presell.equals("1")) {
                viewHelper.mScore.setVisibility(View.GONE);
                viewHelper.mLikeText.setVisibility(View.VISIBLE);
                viewHelper.mLikeText.setText(this.getCount(movie.xiangkan) + "人想看");
            } else {
                viewHelper.mScore.setVisibility(View.VISIBLE);
                viewHelper.mLikeText.setVisibility(View.GONE);
                viewHelper.mScore.setText(movie.generalMark);
            }


            // Year marker on the time axis is shown only once per play date
            if (this.hasContentMap.containsValue(movie.playdate) && StringUtils2.isBlank(this.hasContentMap.get(position))) {
                // hasContentMap maps position to the date it shows, or to "" when its marker is
                // hidden. The marker is hidden only if another position already shows this date
                // and this position has not claimed it. A position that showed the date keeps it
                // on rebind. The first position bound with a date wins, so the result depends on
                // bind order.
                this.hasContentMap.put(position, "");
                viewHelper.lineTop.setVisibility(View.GONE);
                viewHelper.dotView.setVisibility(View.GONE);
                viewHelper.mYear.setVisibility(View.GONE);
                viewHelper.lineBottom.getLayoutParams().height = DensityUtil.dip2px(this.context, 147.0F);
            } else {
                // The bottom line is 137dp on marker rows and 147dp on rows without a marker.
                this.hasContentMap.put(position, movie.playdate);
                viewHelper.mYear.setText(movie.playdate);
                // The first row hides the line above its dot but keeps its space (INVISIBLE). It
                // also gets the darker year colour.
                if (position == 0) {
                    viewHelper.lineTop.setVisibility(View.INVISIBLE);
                    viewHelper.mYear.setTextColor(Color.parseColor("#222222"));
                } else {
                    viewHelper.lineTop.setVisibility(View.VISIBLE);
                    viewHelper.mYear.setTextColor(Color.parseColor("#999999"));
                }

                viewHelper.dotView.setVisibility(View.VISIBLE);
                viewHelper.mYear.setVisibility(View.VISIBLE);
                viewHelper.lineBottom.getLayoutParams().height = DensityUtil.dip2px(this.context, 137.0F);
            }

            // The role, when present, is appended in parentheses after the type.
            if (StringUtils2.isNotBlank(movie.movieActorType)) {
                if (StringUtils2.isNotBlank(movie.oart)) {
                    viewHelper.mDes.setText(movie.movieActorType + "(饰演：" + movie.oart + ")");
                } else {
                    viewHelper.mDes.setText(movie.movieActorType);
                }
            }

            // The edition badge is shown only when an icon is given and is GONE otherwise.
            if (StringUtils2.isNotBlank(movie.editionIcon)) {
                viewHelper.mEdition.setVisibility(View.VISIBLE);
                FriendCommentHelper.loadImage(this.context, movie.editionIcon, viewHelper.mEdition);
            } else {
                viewHelper.mEdition.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE, so rows with and without a play time keep the same
            // height.
            if (StringUtils2.isNotBlank(movie.movieplaydate)) {
                viewHelper.mPlayTime.setText(movie.movieplaydate);
                viewHelper.mPlayTime.setVisibility(View.VISIBLE);
            } else {
                viewHelper.mPlayTime.setVisibility(View.INVISIBLE);
            }

            this.initNameAndIcon(viewHelper, movie);
            viewHelper.friendCommentMask.setVisibility(View.INVISIBLE);
            // The mask is hidden on every bind before this call, so a recycled row starts from the
            // hidden state.
            FriendCommentHelper.loadFriendComment(movie.movieid, this.context, (String)null, viewHelper.friendCommentMask, viewHelper.friendCommentIcon, viewHelper.friendCommentCount);
            final ViewHelper tempHolder = viewHelper;
            // A new listener is set on each bind, so a recycled row's click always refers to the
            // current position and movie.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "31198370b82c3da813018f0ca4944d8e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "31198370b82c3da813018f0ca4944d8e", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The click is tracked before, and regardless of, whether a listener is
                        // set.
                        ActorMovieAdapter.this.doMovieStatistic(position);
                        if (ActorMovieAdapter.this.mListener != null) {
                            ActorMovieAdapter.this.mListener.onMovieClick(tempHolder.mLogo, movie);
                        }

                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Formats a want-to-see count. Blank gives "0", and strings shorter than 4 characters are
     * returned unchanged. Longer strings become thousands plus one with "K": "1500" gives 1 + 1 =
     * "2K", and "1000" also gives "2K".
     */
    private String getCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, (Object)this, changeQuickRedirect, false, "9fa7d140c27b1abc3d4a45e8230ed7e2", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{count}, (Object)this, changeQuickRedirect, false, "9fa7d140c27b1abc3d4a45e8230ed7e2", new Class[]{String.class}, String.class);
        } else {
            String result = count;

            try {
                if (StringUtils2.isBlank(count)) {
                    result = "0";
                } else if (count.length() >= 4) {
                    // A non-numeric or out-of-int-range string throws here. The catch then returns
                    // the input unchanged.
                    int counts = Integer.valueOf(count);
                    result = counts / 1000 + 1 + "K";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    private void initNameAndIcon(ActorMovieAdapter.ViewHelper holder, Movie movie) {
        if (PatchProxy.isSupport(new Object[]{holder, movie}, (Object)this, changeQuickRedirect, false, "f8644d168b08eb7a3ee0834b4930ba05", 4611686018427387904L, new Class[]{ActorMovieAdapter.ViewHelper.class, Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, movie}, (Object)this, changeQuickRedirect, false, "f8644d168b08eb7a3ee0834b4930ba05", new Class[]{ActorMovieAdapter.ViewHelper.class, Movie.class}, Void.TYPE);
        } else {
            holder.mTextImg.fillMoveData(movie);
        }
    }

    private void loadVollyImg(ImageView imageView, String url) {
        if (PatchProxy.isSupport(new Object[]{imageView, url}, (Object)this, changeQuickRedirect, false, "48c74433015e1c4269e7933897f0979e", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, url}, (Object)this, changeQuickRedirect, false, "48c74433015e1c4269e7933897f0979e", new Class[]{ImageView.class, String.class}, Void.TYPE);
        } else {
            ImageLoader2.getInstance(this.context).displayImage(imageView, UrlUtils.getImageUrl(url));
        }
    }

    private void doMovieStatistic(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c818a9f11864ee0a5ab3f7b326f48f55", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c818a9f11864ee0a5ab3f7b326f48f55", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            Movie movie = (Movie)this.getItem(position);
            Map<String, String> map = new HashMap();
            map.put("name", movie.moviename);
            // Sends the clicked movie's name with the "MovieMore_ItemClick" event.
            EventTracker.onEvent(this.context, "MovieMore_ItemClick", map);
        }
    }

    /**
     * Per-row view cache, stored in the row's tag when the row is inflated.
     */
    public class ViewHelper {
        public ImageView mLogo;
        public ScoreView mScore;
        public TextView mDes;
        public TextView mLikeText;
        public TextView mPlayTime;
        public MovieTitleView mTextImg;
        public TextView friendCommentCount;
        public View friendCommentMask;
        public View friendCommentIcon;
        public ImageView mEdition;
        public TextView mYear;
        public View lineTop;
        public View lineBottom;
        public View dotView;
        public LinearLayout yearLayout;

        private ViewHelper() {
        }
    }
}
