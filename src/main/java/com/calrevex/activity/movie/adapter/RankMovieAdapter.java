package com.calrevex.activity.movie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Movie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.HighlightTextUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.MovieTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a ranked movie list. It keeps its own copy of the movies, so later changes to the
 * caller's list show up only through updateContent.
 */
public class RankMovieAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;
    private List<Movie> mMovies;
    private OnMovieItemClickListener mListener;

    public RankMovieAdapter(Context context, List<Movie> movies, OnMovieItemClickListener listener){
        mMovies = new ArrayList<>();
        this.context=context;
        if(mMovies==null) mMovies = new ArrayList<>();
        // movies must not be null, since addAll on null throws.
        mMovies.addAll(movies);
        mInflater=LayoutInflater.from(context);
        this.mListener = listener;
    }

    /**
     * A null list leaves the adapter empty rather than keeping the old rows.
     */
    public void updateContent(List<Movie> content) {
        mMovies.clear();
        if (content != null) {
            mMovies.addAll(content);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mMovies!=null)
            return mMovies.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mMovies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final Movie m=(Movie)getItem(position);
        ViewHelper helper=null;
        if(view==null){
            view=mInflater.inflate(R.layout.activity_rank_item, null);
            helper=new ViewHelper();
            helper.mLogo=(ImageView)view.findViewById(R.id.rank_item_logo);
            helper.mRank=(ImageView)view.findViewById(R.id.rank_item_rank);
            helper.mRankTxt=(TextView)view.findViewById(R.id.rank_item_no);
            helper.mTextImg=(MovieTitleView)view.findViewById(R.id.rank_item_name_ll);
            helper.mFocus=(TextView)view.findViewById(R.id.rank_item_num);
            helper.mDes=(TextView)view.findViewById(R.id.rank_item_des);
            helper.mPlayTime=(TextView)view.findViewById(R.id.rank_item_state);

            helper.friendCommentCount=(TextView)view.findViewById(R.id.rank_item_friend_count);
            helper.friendCommentMask=view.findViewById(R.id.rank_item_friend_mask);
            helper.friendCommentIcon=view.findViewById(R.id.rank_item_friend_icon);

            view.setTag(helper);
        }else {
            helper=(ViewHelper)view.getTag();
        }

        // Reset before loading so a recycled row never keeps the previous movie's logo, including
        // when this movie's logo is blank.
        helper.mLogo.setImageResource(R.drawable.default_img);
        if(StringUtils2.isNotBlank(m.logo)){
            loadVollyImg(helper.mLogo,m.logo);
        }
        helper.mFocus.setText(getCount(m.boughtcount));
        helper.mDes.setText(HighlightTextUtil.getHighlightDescription(context, m, helper.mDes));

        initRank(helper,m,position);
        initNameAndIcon(helper,m);

        FriendCommentHelper.bindFriendComment(m.movieid, context, null, helper.friendCommentMask, helper.friendCommentIcon, helper.friendCommentCount);

        // The listener is set again on every bind, so a recycled row reports the movie it shows
        // now.
        final ViewHelper finalHelper = helper;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onMovieClick(finalHelper.mLogo,m);
                }
            }
        });
        return view;
    }

    // Counts with four or more digits are shown in thousands, e.g. "3K"
    private String getCount(String count){
        try{
            if(StringUtils2.isBlank(count)){
                count="0";
            }else if(count.length()>=4){
                // Integer division, plus one: "2500" gives 2 + 1, shown as "3K".
                count=(Integer.valueOf(count)/1000)+1+"K";
            }
        }catch (Exception e){
            // Non-numeric input of four or more characters is returned unchanged.
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Rank "1" means up and "-1" means down. Anything else, or a blank rdnum, shows the unchanged
     * text and icon.
     */
    private void initRank(ViewHelper helper, Movie m,int position){
        String fullDes="";
        int imgResId=R.drawable.fair_big;
        String onShowDate=m.onShowDate;
        if(StringUtils2.isNotBlank(m.rdnum)){
            if("1".equals(m.rank)){
                fullDes=onShowDate+",今天上升" + m.rdnum + "个名次";
                imgResId=R.drawable.rise_big;
            }else if("-1".equals(m.rank)){
                fullDes=onShowDate+",今天下降" + m.rdnum + "个名次";
                imgResId=R.drawable.decline_big;
            }else{
                fullDes=onShowDate+",今天排名不变";
                imgResId=R.drawable.fair_big;
            }
        }else {
            fullDes=onShowDate+",今天排名不变";
        }
        // The text goes through HTML parsing, so markup in onShowDate or rdnum is interpreted, not
        // shown.
        helper.mPlayTime.setText(Html.fromHtml(fullDes));
        Drawable d = context.getResources().getDrawable(imgResId);
        // setCompoundDrawables draws nothing without bounds. This gives a 30x32 box shifted 2 px
        // right.
        d.setBounds(2, 0, 32, 32);
        helper.mPlayTime.setCompoundDrawables(null, null,d,null);

        // Both views' visibility is set on every path because rows are recycled. Positions 0 to 2
        // show medal images, and later ones show a 1-based number, e.g. position 3 shows "4".
        switch (position){
            case 0:
                helper.mRank.setVisibility(View.VISIBLE);
                helper.mRank.setImageResource(R.drawable.rank_no1);
                helper.mRankTxt.setVisibility(View.GONE);
                break;
            case 1:
                helper.mRank.setVisibility(View.VISIBLE);
                helper.mRank.setImageResource(R.drawable.rank_no2);
                helper.mRankTxt.setVisibility(View.GONE);
                break;
            case 2:
                helper.mRank.setVisibility(View.VISIBLE);
                helper.mRank.setImageResource(R.drawable.rank_no3);
                helper.mRankTxt.setVisibility(View.GONE);
                break;
            default:
                helper.mRank.setVisibility(View.GONE);
                helper.mRankTxt.setVisibility(View.VISIBLE);
                helper.mRankTxt.setText((position+1)+"");
                break;
        }
    }

    private void initNameAndIcon(ViewHelper helper, Movie m){
        helper.mTextImg.fillMoveData(m);
    }


    private void loadVollyImg(ImageView view, String url) {
        ImageLoader2.getInstance(context).loadImage(view, UrlUtils.buildImageUrl(url));
    }

    /**
     * Held in the row's tag so each bind skips findViewById. Only this adapter creates it.
     */
    public class ViewHelper{
        public ImageView mLogo;
        public TextView mRankTxt;
        public ImageView mRank;
        public MovieTitleView mTextImg;
        public TextView mFocus;
        public TextView mDes;
        public TextView mPlayTime;

        public View friendCommentMask;
        public TextView friendCommentCount;
        public View friendCommentIcon;

        private ViewHelper() {}
    }

    /**
     * Returns the internal list itself. Changing it bypasses notifyDataSetChanged.
     */
    public List<Movie> getMovies() {
        return mMovies;
    }
}
