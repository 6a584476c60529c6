package com.calrevex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.DetailActFeed.MovieInfo;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.UrlUtils;

import java.util.List;

/**
 * Horizontally scrolling row of movie cards. Each card is tagged with its MovieInfo for the click
 * callback.
 */
public class ActivityMovieView extends HorizontalScrollView implements View.OnClickListener {
	private LayoutInflater mInflater;
	private LinearLayout mContent;
	private OnMovieClickListener mClickListener;
	public interface OnMovieClickListener{
		void onMovieClick(MovieInfo movie);
	}
	public ActivityMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mInflater = LayoutInflater.from(getContext());
        mContent = new LinearLayout(getContext());
		mContent.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContent, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	public View addMovie(MovieInfo info){
		if(info == null){
			return null;
		}
		View movieItem = mInflater.inflate(R.layout.item_activity_movie, mContent, false);
		ImageView logo = (ImageView) movieItem.findViewById(R.id.logo);
		TextView title = (TextView) movieItem.findViewById(R.id.title);
		RatingBar rating = (RatingBar) movieItem.findViewById(R.id.rating);
		ScoreView score = (ScoreView) movieItem.findViewById(R.id.score);
		ImageLoader2.getInstance(getContext()).displayImage(logo, UrlUtils.getImageUrl(info.mLogo));
		String movieName = info.mMovieName;
		title.setText(TextUtils.isEmpty(movieName)?info.mEnglishName:movieName);
		// The mark is on a ten-point scale and is halved for the rating bar, e.g. "8.6" gives 4.3.
		// A mark that fails to parse keeps the fallback 5.
		float ratingValue = 5;
		try{
			ratingValue = Float.parseFloat(info.mGeneralmark)/2;
		}catch(NumberFormatException | NullPointerException e){}
		rating.setRating(ratingValue);
		score.setText(info.mGeneralmark, 12, 8);
		mContent.addView(movieItem);
		movieItem.setOnClickListener(this);
		movieItem.setTag(info);
		return movieItem;
	}
	public void addMovies(List<MovieInfo> data){
		// Every call replaces the row. data itself must not be null.
		mContent.removeAllViews();
        View last = null;
        for(MovieInfo item : data){
        	View child = addMovie(item);
            if(child!=null){
            	last = child;
            }
        }
        // Null entries add no view, so last is the final real card. Zeroing its right margin ends
        // the row flush. The cast holds because cards are inflated against mContent.
        if(last!=null){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) last.getLayoutParams();
            lp.rightMargin = 0;
        }
	}
	public void setOnMovieClickListener(OnMovieClickListener l){
		mClickListener = l;
	}
	@Override
	public void onClick(View v) {
		// Only views tagged with a MovieInfo, i.e. cards from addMovie, reach the listener.
		if(v.getTag()!=null && v.getTag() instanceof MovieInfo){
			if(mClickListener!= null){
				mClickListener.onMovieClick((MovieInfo)v.getTag());
			}
		}
	}
}
