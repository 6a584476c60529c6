package com.calrevex.activity.movie.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.calrevex.R;
import com.calrevex.model.Movie;
import com.calrevex.views.MovieTitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.RedPackageLoader;
import unnamed.MovieDescHelper;
import com.calrevex.util.StringUtils2;
import unnamed.DateFormatUtils;

/**
 * Adapter for the future-movie list. Every row is inflated from activity_future_item, and its
 * holder is kept as the row view's tag.
 */
public class FutureMovieListAdapter extends BaseAdapter {

    private List<Movie> mMovies = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The caller's list is stored, not copied, so changes the caller makes appear after
     * notifyDataSetChanged. Items that are not Movie get only the generic view setup.
     */
    public FutureMovieListAdapter(Context context, List datas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mMovies = datas;
    }

    public enum TYPE_FUTURE {TYPE_SECTION, TYPE_MOVIE, TYPE_LAST}

    ;

    @Override
    public int getCount() {
        Log.d("", "getCount" + mMovies.size());
        return mMovies.size();
    }

    @Override
    public Object getItem(int position) {
        return mMovies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("", "进入了getView方法中");
        final FutureMovieItemHolder holder;
        final Object item = getItem(position);
        if (item instanceof Movie) {

        }
        holder = new FutureMovieItemHolder();
        // A recycled view without a tag is inflated again. A tagged view reuses its own holder,
        // and the fresh holder made above is then not used.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.activity_future_item, null);
            setDifferentHelper(holder, item, position, convertView);
            convertView.setTag(holder);
        } else {
            setDifferentHelper((FutureMovieItemHolder) convertView.getTag(), item, position, convertView);
        }
        return convertView;
    }

    /**
     * Runs on every bind, new or recycled. It looks up all child views again and then, for a
     * Movie, overwrites each field that a previous row may have set.
     */
    private void setDifferentHelper(final FutureMovieItemHolder holder, Object item, final int position, View convertView) {
        // Only rows 0 to 3 look up and update the like icon. Later movie rows hide it.
        if (position < 4) {
            holder.likeImageView = (ImageView) convertView.findViewById(R.id.id_like_full);
        }

        holder.highLightRoot = (LinearLayout) convertView.findViewById(R.id.id_highlight);
        holder.newsView = (LinearLayout) convertView.findViewById(R.id.id_news);
        holder.spedisView = (LinearLayout) convertView.findViewById(R.id.id_spedis);
        holder.meetView = (LinearLayout) convertView.findViewById(R.id.id_meet);
        holder.projectView = (LinearLayout) convertView.findViewById(R.id.id_new_projection);

        holder.newsTxt = (TextView) convertView.findViewById(R.id.txt_news);
        holder.spedisTxt = (TextView) convertView.findViewById(R.id.txt_spedis);
        holder.meetTxt = (TextView) convertView.findViewById(R.id.txt_meet);
        holder.projectTxt = (TextView) convertView.findViewById(R.id.txt_projection);

        holder.mMovieLL = convertView.findViewById(R.id.future_item_ll);
        holder.mCate = (TextView) convertView.findViewById(R.id.future_item_cate);
        holder.banner = (SliderLayout) convertView.findViewById(R.id.future_banner);
        holder.banner.setVisibility(View.GONE);

        holder.mLogo = (ImageView) convertView.findViewById(R.id.future_item_logo);
        holder.mFocus = (TextView) convertView.findViewById(R.id.future_item_num);
        holder.mDes = (TextView) convertView.findViewById(R.id.future_item_des);
        holder.mPlayTime = (TextView) convertView.findViewById(R.id.future_item_playtime);
        holder.mNameIcon = (MovieTitleView) convertView.findViewById(R.id.future_item_name_ll);
        holder.friendCommentCount = (TextView) convertView.findViewById(R.id.future_item_friend_count);
        holder.friendCommentMask = convertView.findViewById(R.id.future_item_friend_mask);
        holder.friendCommentIcon = convertView.findViewById(R.id.future_item_friend_icon);
        holder.mEdition = (ImageView) convertView.findViewById(R.id.movie_item_edition);
        holder.mNumbu = (TextView) convertView.findViewById(R.id.future_item_num_bu);
        holder.line = convertView.findViewById(R.id.id_expect_line);
        holder.line.setVisibility(View.VISIBLE);

        // The layout may not contain this view, so it is checked for null.
        if (holder.mNumbu != null) {
            holder.mNumbu.setVisibility(View.GONE);
        }


        if (item instanceof Movie) {
            holder.mCate.setVisibility(View.GONE);
            holder.mMovieLL.setVisibility(View.VISIBLE);
            holder.banner.setVisibility(View.GONE);
            Movie movie = (Movie) item;
            // The placeholder is set first so a recycled row does not show the previous poster
            // while the new one loads.
            holder.mLogo.setImageResource(R.drawable.default_img);
            if (StringUtils2.isNotEmpty(movie.logo)) {
                loadVollyImg(holder.mLogo, movie.logo);
            }
            holder.mFocus.setText(movie.xiangkan);

            if (position < 4) {
                if (holder.likeImageView != null) {
                    holder.likeImageView.setVisibility(View.VISIBLE);
                    // For the top four rows, 30000 or more shows full, 15000 to 29999 shows
                    // half, and anything lower or not a number shows one third.
                    int want = 0;
                    try {
                        want = Integer.parseInt(movie.xiangkan);
                    } catch (NumberFormatException e) {
                    }
                    if (want >= 30000) {
                        holder.likeImageView.setImageResource(R.drawable.like_full);
                    } else if (want >= 15000) {
                        holder.likeImageView.setImageResource(R.drawable.like_half);
                    } else {
                        holder.likeImageView.setImageResource(R.drawable.like_onethird);
                    }
                }
            } else {
                View likeView = convertView.findViewById(R.id.id_like_full);
                if (likeView != null) {
                    likeView.setVisibility(View.GONE);
                }
            }

            holder.mDes.setText(MovieDescHelper.getMovieDesc(mContext, movie, holder.mDes));
            // If the play date is empty or formats to an empty string, playdateDes is shown
            // instead. Otherwise the formatted date gets "上映" appended.
            String time = "";
            if (StringUtils2.isEmpty(movie.movieplaydate)) {
                time = "";
            } else {
                time = DateFormatUtils.formatDate(movie.movieplaydate, false);
            }

            if (!StringUtils2.isEmpty(time)) {
                holder.mPlayTime.setText(time + "上映");
            } else {
                holder.mPlayTime.setText(movie.playdateDes);
            }

            holder.mNameIcon.fillMoveData(movie);
            // Friend comments are fetched per bind by movie id, and the results fill the mask,
            // icon and count views.
            RedPackageLoader.loadFriendComments(movie.movieid, mContext, null, holder.friendCommentMask, holder.friendCommentIcon, holder.friendCommentCount);

            if (StringUtils2.isNotEmpty(movie.editionIcon)) {
                holder.mEdition.setVisibility(View.VISIBLE);
                // editionIcon is JSON with imgIcon, imgWight and imgHeight. A missing size gives
                // "" from optString, and Integer.valueOf then throws. Every such failure is
                // swallowed, and the view stays visible with whatever it showed before.
                try {
                    JSONObject obj = new JSONObject(movie.editionIcon);
                    String icon = obj.optString("imgIcon");
                    int imgWight = Integer.valueOf(obj.optString("imgWight"));
                    int imgHeight = Integer.valueOf(obj.optString("imgHeight"));
                    RedPackageLoader.loadEditionIcon(mContext, holder.mEdition, icon, imgWight, imgHeight);
                } catch (Exception e) {
                }
            } else {
                holder.mEdition.setVisibility(View.GONE);
            }


            // Every highlight section is hidden for every movie row.
            holder.newsView.setVisibility(View.GONE);
            holder.spedisView.setVisibility(View.GONE);
            holder.meetView.setVisibility(View.GONE);
            holder.projectView.setVisibility(View.GONE);
            holder.highLightRoot.setVisibility(View.GONE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * View references for one row, stored as the row view's tag.
     */
    class FutureMovieItemHolder {
        View mMovieLL;
        TextView mCate;
        SliderLayout banner;

        MovieTitleView mNameIcon;
        ImageView mLogo;
        TextView mFocus;
        TextView mDes;
        TextView mPlayTime;
        TextView friendCommentCount;
        View friendCommentMask;
        View friendCommentIcon;
        ImageView mEdition;
        TextView mNumbu;
        View line;


        ImageView likeImageView;

        LinearLayout highLightRoot;
        LinearLayout newsView;
        TextView newsTxt;
        LinearLayout spedisView;
        TextView spedisTxt;
        LinearLayout meetView;
        TextView meetTxt;
        LinearLayout projectView;
        TextView projectTxt;

    }

    /**
     * Returns the same list instance the adapter reads from.
     */
    public List getMovies() {
        return mMovies;
    }

    /**
     * The poster path is turned into a full URL with ImageUrlBuilder before display.
     */
    private void loadVollyImg(ImageView logo, String url) {
        ImageLoader imageLoader = ImageLoader.get(mContext);
        imageLoader.display(logo, ImageUrlBuilder.buildUrl(url));
    }

}
