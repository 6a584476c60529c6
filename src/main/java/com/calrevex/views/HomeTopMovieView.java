package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.main.fragment.IGACollector;
import com.calrevex.model.Movie;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MovieAppUtil;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Utils;

import java.util.List;

import unnamed.MovieDetailExtras;
import com.zalnovan.net.RequestManager;

/**
 * 主界面顶部影片
 * 
 */

public class HomeTopMovieView extends ViewGroup {
	/**
	 * Six fixed children form a 3x3 grid. Child 0 covers the top-left 2x2 block, children 1 and 2
	 * fill the right column, and children 3 to 5 fill the bottom row.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<Movie> movies;
	private IGACollector iCollector;
	private int spaceWidth;
	private int smallWidth;
	private int smallHeight;
	private int bigWidth;
	private int bigHeight;
	private int txtWidth1;
	private int txtWidth2;
	
	public HomeTopMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		spaceWidth = context.getResources().getDimensionPixelSize(R.dimen.hot_movie_space);
		
		initViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: with width 1000 and a space of 20, each small cell is 320x426 (426 is 320 * 4 /
		// 3 with integer division) and the big cell is 660x872.
		smallWidth = (width - spaceWidth * 2) / 3;
		smallHeight = smallWidth * 4 / 3;				//固定3：4
		// The height is always three rows plus two gaps plus padding; heightMeasureSpec is
		// ignored.
		int height = smallHeight * 3 + spaceWidth * 2 + getPaddingTop() + getPaddingBottom();
		int txtSpaceWidth = context.getResources().getDimensionPixelSize(R.dimen.default_grid_txt_space);
		
		bigWidth = smallWidth * 2 + spaceWidth;
		bigHeight = smallHeight * 2 + spaceWidth;
		
		txtWidth1 = smallWidth - txtSpaceWidth;
		txtWidth2 = bigWidth - spaceWidth;
		
		int width1 = MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY);
		int height1 = MeasureSpec.makeMeasureSpec(smallHeight, MeasureSpec.EXACTLY);
		int width2 = MeasureSpec.makeMeasureSpec(bigWidth, MeasureSpec.EXACTLY);
		int height2 = MeasureSpec.makeMeasureSpec(bigHeight, MeasureSpec.EXACTLY);
		final int childCount = getChildCount();
		for(int i=0;i<childCount;i++){
			int w = 0;
			int h = 0;
			if(i == 0){
				w = width2;
				h = height2;
			}else{
				w = width1;
				h = height1;
			}
			getChildAt(i).measure(w, h);
		}
		
		setMeasuredDimension(width, height);
	}

	private void initViews() {
		// Exactly six items are created up front. initContent fills them in by index and makes
		// them visible.
		for(int i=0;i<6;i++){
			View child = inflater.inflate(R.layout.simple_home_movie_item, null);
			child.setVisibility(INVISIBLE);
			addView(child);
		}
	}
	
	public boolean hasFilled(){
		return movies != null;
	}
	
	public void initContent(List<Movie> movies){
		initContent(movies, null);
	}
	
	public void initContent(List<Movie> movies, IGACollector collector){
		// The list is stored before the size check, so hasFilled is true for any non-null list,
		// even one that was rejected.
		this.movies = movies;
		// Any list whose size is not exactly 6 hides the whole view.
		if(this.movies == null || this.movies.size() != 6){
			setVisibility(INVISIBLE);
			return;
		}
		iCollector = collector;
		
		for(int i=0;i<this.movies.size();i++){
			final Movie movie = this.movies.get(i);
			View viewHotMovieItem = getChildAt(i);
			View name = viewHotMovieItem.findViewById(R.id.home_movie_item_name_ll);
			ImageView flag = (ImageView) viewHotMovieItem.findViewById(R.id.home_movie_item_flag);
			ImageView img = (ImageView) viewHotMovieItem.findViewById(R.id.home_movie_item_logo);
			TextView txt = (TextView) viewHotMovieItem.findViewById(R.id.home_movie_item_name);
			ScoreView score = (ScoreView)viewHotMovieItem.findViewById(R.id.home_movie_item_score);
			// Items after the first use a shorter name bar, smaller text and a smaller score.
			if(i > 0){
				RelativeLayout.LayoutParams nameLP = (RelativeLayout.LayoutParams) name.getLayoutParams();
				nameLP.height = getResources().getDimensionPixelSize(R.dimen.recommend_movie_height_small);
				txt.setTextSize(13);
				score.setSize(16, 12);
				LinearLayout.LayoutParams scoreLP = (android.widget.LinearLayout.LayoutParams) score.getLayoutParams();
				scoreLP.width = getResources().getDimensionPixelSize(R.dimen.recommend_movie_score_width_s);
			}
			
			// If no measure pass has run yet, both text widths are still 0, so they are estimated
			// from the screen width.
			if(txtWidth2 <= 0 || txtWidth1 <= 0){
				initWidth();
			}
			if(i == 0){
				txt.setMaxWidth(txtWidth2);
			}else{
				txt.setMaxWidth(txtWidth1);
			}
			loadVollyImg(img, 
					i == 0 ? ImageParamUtils.appendMovieGridBig(movie.logo) : ImageParamUtils.appendMovieGridSmall(movie.logo), 
					i == 0 ? R.drawable.default_img_x2 : R.drawable.default_img,
					i == 0 ? R.drawable.default_img_x2 : R.drawable.default_img);
			txt.setText(movie.movieName);
			score.setText(movie.generalMark);
			int type = MovieAppUtil.GetMoiveEdition(movie.gcedition);
			int resId = MovieAppUtil.IMG_MOVIE_EDITION_SMALL[type];
			// The edition flag is shown only when both the edition type and its drawable are
			// non-zero.
			if(type != 0 && resId != 0){
				flag.setVisibility(VISIBLE);
				flag.setImageResource(resId);
			}else{
				flag.setVisibility(GONE);
			}
			
			viewHotMovieItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(iCollector != null){
						iCollector.doCollect("HOME", "NAVI", "RecommendMovieClick", 32L);
					}
					Intent i = new Intent(getContext(), MovieDetailActivity.class);
					i.putExtra(MovieDetailExtras.EXTRA_MOVIE, movie);
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					getContext().startActivity(i);
				}
			});
			
			viewHotMovieItem.setVisibility(VISIBLE);
		}
		setVisibility(VISIBLE);
	}
	
	private void loadVollyImg(ImageView iv, String url, int holder, int error){
		RequestManager.getInstance(context).loadImage(iv,
				url,
				holder,
				error);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		// Children are placed from x = 0, so left padding is not applied.
		int top = getPaddingTop();
		int left = 0;
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			int width = smallWidth;
			int height = smallHeight;
			if(i == 0){
				width = smallWidth * 2 + spaceWidth;
				height = smallHeight * 2 + spaceWidth;
			}
			
			switch (i) {
			case 0:
				child.layout(left, top, left + width, top + height);
				left += width + spaceWidth;
				break;
			case 1:
			case 2:
				child.layout(left, top, left + width, top + height);
				top += height + spaceWidth;
				// After child 2, top has moved down two rows and left goes back to 0, so children
				// 3 to 5 line up along the bottom row.
				if(i == 2){
					left = 0;
				}
				break;
				
			case 3:
			case 4:
			case 5:
				child.layout(left, top, left + width, top + height);
				left += width + spaceWidth;
				break;
			}
		}
	}
	
	/**用屏幕宽度减去边距计算文字的最大宽度*/
	private void initWidth(){
		// The screen width minus 20dp stands in for the measured width. Negative results are
		// clamped to 0.
		int screenWidth = SysUtil.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 20f);
		if(screenWidth > 0){
			int smallWidth = (screenWidth - spaceWidth * 2) / 3;
			int txtSpaceWidth = context.getResources().getDimensionPixelSize(R.dimen.default_grid_txt_space);
			int bigWidth = smallWidth * 2 + spaceWidth;
			txtWidth1 = smallWidth - txtSpaceWidth;
			txtWidth2 = bigWidth - spaceWidth;
			
			txtWidth1 = txtWidth1 > 0 ? txtWidth1 : 0;
			txtWidth2 = txtWidth2 > 0 ? txtWidth2 : 0;
		}
	}
}
