package com.calrevex.activity.movie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Advert;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.HighlightTextUtil;
import com.calrevex.util.MovieUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.MovieTitleView;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.calrevex.model.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for movie rows. Each row binds one Movie and reports clicks to the
 * MovieClickListener passed in.
 */
public class HotMovieAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Movie> mMovies;
    private LayoutInflater mInflater;
    private Context context;
    private MovieClickListener mListener;

    /** Told which movie row was tapped, with the row's poster view. */
    public interface MovieClickListener {
        void onMovieClick(ImageView imageView, Movie movie);
    }

    public HotMovieAdapter(Context context, List<Movie> movies, MovieClickListener onItemClickListener) {
        // When a patch is installed, the call goes to it and the rest of the body is skipped. The
        // same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context, movies, onItemClickListener}, this, changeQuickRedirect, false, "8190cec80719ef20a597113c10cdfd88", 6917529027641081856L, new Class[]{Context.class, List.class, MovieClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, movies, onItemClickListener}, this, changeQuickRedirect, false, "8190cec80719ef20a597113c10cdfd88", new Class[]{Context.class, List.class, MovieClickListener.class}, Void.TYPE);
            return;
        }
        this.mMovies = new ArrayList<>();
        this.context = context;
        // The caller's list is kept by reference, so the caller's later edits show here after
        // notifyDataSetChanged.
        this.mMovies = movies;
        this.mInflater = LayoutInflater.from(context);
        this.mListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    /** Shows a freshly loaded list in place of the current one. */
    public void updateContent(List<Movie> movies) {
        this.mMovies = movies;
        notifyDataSetChanged();
    }

    public List<Movie> getMovies() {
        return this.mMovies;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b023559b5830edbda7ae77c29f92304", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b023559b5830edbda7ae77c29f92304", new Class[0], Integer.TYPE)).intValue();
        }
        // A null list counts as zero rows.
        if (this.mMovies != null) {
            return this.mMovies.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getView casts this result back to Movie.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "dc03a36fe6d0682606d64f53eb1865a5", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "dc03a36fe6d0682606d64f53eb1865a5", new Class[]{Integer.TYPE}, Object.class) : this.mMovies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "00ec6a6fc965737a0566fffcc1ab6836", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "00ec6a6fc965737a0566fffcc1ab6836", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        Movie movie = (Movie) getItem(position);
        ViewHelper helper;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.activity_hotmovie_item, null);
            helper = new ViewHelper();
            helper.mLogo = (ImageView) convertView.findViewById(R.id.movie_item_logo);
            helper.mScore = (ScoreView) convertView.findViewById(R.id.movie_item_score);
            helper.mLikeText = (TextView) convertView.findViewById(R.id.movie_item_like);
            helper.mDes = (TextView) convertView.findViewById(R.id.movie_item_des);
            helper.mPlayTime = (TextView) convertView.findViewById(R.id.movie_item_playtime);
            helper.mTextImg = (MovieTitleView) convertView.findViewById(R.id.movie_item_name_ll);
            helper.friendCommentCount = (TextView) convertView.findViewById(R.id.movie_item_friend_count);
            helper.friendCommentMask = convertView.findViewById(R.id.movie_item_friend_mask);
            helper.friendCommentIcon = convertView.findViewById(R.id.movie_item_friend_icon);
            helper.mEdition = (ImageView) convertView.findViewById(R.id.movie_item_edition);
            helper.mDisTitle = (TextView) convertView.findViewById(R.id.hotmovie_spedis);
            helper.highLightRoot = (LinearLayout) convertView.findViewById(R.id.id_highlight);
            helper.strategyView = (LinearLayout) convertView.findViewById(R.id.id_strategy);
            helper.spedisView = (LinearLayout) convertView.findViewById(R.id.id_spedis);
            helper.meetView = (LinearLayout) convertView.findViewById(R.id.id_meet);
            helper.projectView = (LinearLayout) convertView.findViewById(R.id.id_new_projection);
            helper.strategyTxt = (TextView) convertView.findViewById(R.id.txt_strategy);
            helper.spedisTxt = (TextView) convertView.findViewById(R.id.txt_spedis);
            helper.meetTxt = (TextView) convertView.findViewById(R.id.txt_meet);
            helper.projectTxt = (TextView) convertView.findViewById(R.id.txt_projection);
            helper.mNoScore = (TextView) convertView.findViewById(R.id.movie_no_score);
            // Caching the looked-up views on the row lets recycled rows skip findViewById.
            convertView.setTag(helper);
        } else {
            helper = (ViewHelper) convertView.getTag();
        }
        // Reset to the placeholder first, so a recycled row never keeps the previous movie's
        // poster. An empty image URL leaves the placeholder.
        helper.mLogo.setImageResource(R.drawable.default_img);
        if (StringUtils2.isNotEmpty(movie.logo)) {
            loadVollyImg(helper.mLogo, movie.logo);
        }
        if (StringUtils2.isNotEmpty(movie.highlight)) {
            helper.mDes.setText(HighlightTextUtil.getHighlightDescription(this.context, movie, helper.mDes));
            // INVISIBLE keeps the line's space, so row height stays the same.
            helper.mDes.setVisibility(View.VISIBLE);
        } else {
            helper.mDes.setVisibility(View.INVISIBLE);
        }
        if (StringUtils2.isNotEmpty(movie.director)) {
            helper.mPlayTime.setText("导演：" + movie.director);
            helper.mPlayTime.setVisibility(View.VISIBLE);
        } else {
            helper.mPlayTime.setVisibility(View.INVISIBLE);
        }
        // Every highlight section is hidden on each bind, and nothing in this adapter shows them
        // again.
        helper.strategyView.setVisibility(View.GONE);
        helper.spedisView.setVisibility(View.GONE);
        helper.meetView.setVisibility(View.GONE);
        helper.projectView.setVisibility(View.GONE);
        helper.highLightRoot.setVisibility(View.GONE);
        if (StringUtils2.isNotEmpty(movie.gcedition)) {
            helper.mEdition.setVisibility(View.VISIBLE);
            helper.mEdition.setImageResource(MovieUtils.getEditionIcon(movie.gcedition));
        } else {
            helper.mEdition.setVisibility(View.GONE);
        }
        initNameAndIcon(helper, movie);
        // When isWill is true, the row shows the wish count instead of a score.
        if (movie.isWill()) {
            helper.mScore.setVisibility(View.GONE);
            helper.mNoScore.setVisibility(View.GONE);
            helper.mLikeText.setVisibility(View.VISIBLE);
            helper.mLikeText.setText(MovieUtils.formatWishCount(movie.xiangkan));
            // Fewer than 10 wishes hides the wish text and both score views. For example, 9 shows
            // nothing and 10 shows the formatted count.
            if (TextUtils.isEmpty(movie.xiangkan) || Integer.parseInt(movie.xiangkan) < 10) {
                helper.mNoScore.setVisibility(View.VISIBLE);
                helper.mLikeText.setVisibility(View.GONE);
                helper.mNoScore.setVisibility(View.GONE);
            } else {
                helper.mNoScore.setVisibility(View.GONE);
            }
            helper.mTextImg.setRightIcon(R.drawable.icon_will_sale);
            helper.mTextImg.getIconRight().setVisibility(View.VISIBLE);
        } else {
            // A score that prints as "0.0" counts as unscored and shows the no-score text. A score
            // of 8.5 goes to the ScoreView as "8.5".
            if (TextUtils.isEmpty(movie.generalMark) || "0.0".equalsIgnoreCase(movie.generalMark)) {
                helper.mNoScore.setVisibility(View.VISIBLE);
                helper.mScore.setVisibility(View.GONE);
            } else {
                helper.mScore.setVisibility(View.VISIBLE);
                helper.mScore.setText(movie.generalMark);
                helper.mNoScore.setVisibility(View.GONE);
            }
            helper.mLikeText.setVisibility(View.GONE);
        }
        // Hidden before loading, so a recycled row does not show the previous movie's friend
        // comments while the new ones load.
        helper.friendCommentMask.setVisibility(View.INVISIBLE);
        FriendCommentHelper.loadFriendComments(movie.movieid, this.context, null, helper.friendCommentMask, helper.friendCommentIcon, helper.friendCommentCount);
        // Copied into a local so the anonymous listener can capture it.
        ViewHelper finalHelper = helper;
        // The listener is replaced on every bind, so a click always reports the movie bound last,
        // not an earlier one from a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "97842471aedfa5499d9a5e98b907ef7c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "97842471aedfa5499d9a5e98b907ef7c", new Class[]{View.class}, Void.TYPE);
                } else if (HotMovieAdapter.this.mListener != null) {
                    // With no listener set, clicks do nothing.
                    HotMovieAdapter.this.mListener.onMovieClick(finalHelper.mLogo, movie);
                }
            }
        });
        return convertView;
    }

    /**
     * Attaches a link handler only when both the link and the view are non-empty. Otherwise any
     * existing listener stays.
     */
    private void setClickListener(View mItemView, String advertisement) {
        if (PatchProxy.isSupport(new Object[]{mItemView, advertisement}, this, changeQuickRedirect, false, "934f22e478c460beb50b4d9ff80cac53", 4611686018427387904L, new Class[]{View.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mItemView, advertisement}, this, changeQuickRedirect, false, "934f22e478c460beb50b4d9ff80cac53", new Class[]{View.class, String.class}, Void.TYPE);
        } else if (!StringUtils2.isEmpty(advertisement) && mItemView != null) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bd021acfcd54fe6364de33f268ec5303", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bd021acfcd54fe6364de33f268ec5303", new Class[]{View.class}, Void.TYPE);
                    } else if (PatchProxy.isSupport(new Object[]{advertisement, v}, HotMovieAdapter.this, HotMovieAdapter.changeQuickRedirect, false, "f7670396f2702215f6983fd5f077b989", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{advertisement, v}, HotMovieAdapter.this, HotMovieAdapter.changeQuickRedirect, false, "f7670396f2702215f6983fd5f077b989", new Class[]{String.class, View.class}, Void.TYPE);
                    } else {
                        // The click is logged before the link is handled.
                        EventTracker.onEvent(HotMovieAdapter.this.context, "label_click_movie_news", "点击");
                        if (StringUtils2.isNotEmpty(advertisement)) {
                            // The context must be an AbstractBaseActivity here, or the cast
                            // throws.
                            Advert.handleUri((AbstractBaseActivity) HotMovieAdapter.this.context, "", advertisement);
                        } else {
                            DensityUtil.showToast(HotMovieAdapter.this.context, R.string.commm_invalid_link);
                        }
                    }
                }
            });
        }
    }

    private void initNameAndIcon(ViewHelper helper, Movie movie) {
        if (PatchProxy.isSupport(new Object[]{helper, movie}, this, changeQuickRedirect, false, "168bc95160ba0d95c072be1bb1678c65", 4611686018427387904L, new Class[]{ViewHelper.class, Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{helper, movie}, this, changeQuickRedirect, false, "168bc95160ba0d95c072be1bb1678c65", new Class[]{ViewHelper.class, Movie.class}, Void.TYPE);
        } else {
            helper.mTextImg.fillMoveData(movie);
        }
    }

    /**
     * Resolves the image path through UrlUtils and passes pic_juzhao for both drawable arguments.
     */
    private void loadVollyImg(ImageView imageView, String img) {
        if (PatchProxy.isSupport(new Object[]{imageView, img}, this, changeQuickRedirect, false, "43018ce40b30f036a05390da48a0a42b", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, img}, this, changeQuickRedirect, false, "43018ce40b30f036a05390da48a0a42b", new Class[]{ImageView.class, String.class}, Void.TYPE);
            return;
        }
        ImageLoader2.getInstance(this.context).displayImage(imageView, UrlUtils.getImageUrl(img), R.drawable.pic_juzhao, R.drawable.pic_juzhao);
    }

    /**
     * Holds one row's views. The constructor is private, so only this adapter creates them.
     */
    public class ViewHelper {
        public TextView friendCommentCount;
        public View friendCommentIcon;
        public View friendCommentMask;
        public LinearLayout highLightRoot;
        public TextView mDes;
        public TextView mDisTitle;
        public ImageView mEdition;
        public TextView mLikeText;
        public ImageView mLogo;
        public TextView mNoScore;
        public TextView mPlayTime;
        public ScoreView mScore;
        public MovieTitleView mTextImg;
        public TextView meetTxt;
        public LinearLayout meetView;
        public TextView projectTxt;
        public LinearLayout projectView;
        public TextView spedisTxt;
        public LinearLayout spedisView;
        public TextView strategyTxt;
        public LinearLayout strategyView;

        private ViewHelper() {
        }
    }
}
