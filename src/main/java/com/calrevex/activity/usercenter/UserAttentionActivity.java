package com.calrevex.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ScoreView;

import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.ErrorInfo;
import unnamed.ImageUtils;
import unnamed.LoginManager;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.ScreenUtils;
import unnamed.StringUtils;

/**
 * Shows the followed movies in a three-column grid, fetched in a single request.
 */
public class UserAttentionActivity extends BaseActivity{	
	private GridView user_attention_grid_view;
	private AttentionMovieAdapter userAttentionAdpater;
	private List<Movie> list;
	private int itemWidth = 0;
	private int itemHeight = 0;
 	private CommonLoadView commonLoadView;
	
	@Override
	protected void onPull2RefreshStarted(View refreshView) {
		setActionBarLoadingTitle("正在加载关注电影..");
		loadObject();
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.user_attention;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return new int[] {R.id.user_attention_grid_view};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	
	private void initView(){
		setCustomTitle("关注的电影");
		user_attention_grid_view=(GridView)findViewById(R.id.user_attention_grid_view);
		commonLoadView=(CommonLoadView)findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener(){
			@Override
			public void commonLoad() {
				loadObject();				
			}			
		});
		// The adapter reads the activity's list field directly, so responses replace that field
		// and then notify.
		userAttentionAdpater =new AttentionMovieAdapter(this);
		user_attention_grid_view.setAdapter(userAttentionAdpater);
		user_attention_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list directly. Clicks only occur when list is non-null, because
				// getCount is 0 otherwise.
				Movie movie =list.get(position);
				Intent intent = new Intent(UserAttentionActivity.this, MovieDetailActivity.class);
				intent.putExtra("movie_model",movie);
				startActivity(intent);
				
			}
        });	
	}
	
	private void initData(){
		int paddingLR = this.getResources().getDimensionPixelSize(R.dimen.attion_movie_paddingLR);
		// Example: with a width of 1080px and padding of 20px, (1080 - 60) / 3 = 340 wide and 340
		// * 4 / 3 = 453 high. This runs before the first load, and getView skips sizing while
		// either value is 0.
		itemWidth = (ScreenUtils.getScreenWidth(getApplicationContext()) - paddingLR * 3) / 3;
		itemHeight = itemWidth * 4 / 3;
		loadObject();
	}
	
	private void loadObject(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("from", "0");
		// With from 0 and maxnum 1000, everything comes in one page and there is no paging.
		params.put("maxnum", "1000");
		params.put("memberEncode", LoginManager.getMemberEncode(mthis));
		params.put("method", "com.calrevex.mobile.movie.movieListByMy");
		ApiRequest request = new ApiRequest(17, params,
				 new ResponseHandler.ResponseCallback<Feed>() {
	 
				@Override
				public void onStart() {
				}
	
				@Override
				public void onResponse(Feed feed) {
					// Success is shown first, then switched to noData or loadFail depending on the
					// content.
					commonLoadView.loadSuccess();
					dismissloading();
					MovieFeed movieFeed= (MovieFeed)feed;
					// An empty code counts as failure. An empty result shows noData and keeps
					// whatever list was already shown.
					if(movieFeed != null && !StringUtils.isEmpty(movieFeed.code)){
						if(movieFeed.getMovieList().size() >0){
							list = movieFeed.getMovieList();
							userAttentionAdpater.notifyDataSetChanged();
						}else{
							commonLoadView.noData();
						}
						
					}else{
						commonLoadView.loadFail();
					}
				}
	
				@Override
				public void onErrorResponse(ErrorInfo reason) {
					dismissloading();
					commonLoadView.loadFail();
				}
	
				});
				RequestManager.get(this).addRequest("", request, true);
	}
	class AttentionMovieAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public AttentionMovieAdapter(Context context) {
			mInflater =  LayoutInflater.from(context);
		}
		public int getCount() {
	    	return list != null ? list.size() : 0;
		}

		/**
		 * This always returns null, which is why clicks read list instead.
		 */
		public Object getItem(int position) {
	    	return null;
		}

		public long getItemId(int position) {
	    	return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Movie movie = list.get(position);
			AttentionMovieViewHolder viewHolder = null;
			if (convertView != null) {
				viewHolder = (AttentionMovieViewHolder) convertView.getTag();
			} else {
				viewHolder = new AttentionMovieViewHolder();
				convertView = mInflater.inflate(R.layout.attention_movie, null);
				viewHolder.logoView = (ImageView) convertView.findViewById(R.id.attention_movie_id);
				viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.attention_movie_text);
				viewHolder.general_mark = (RatingBar) convertView.findViewById(R.id.general_mark);
				viewHolder.general_mark_text = (ScoreView) convertView.findViewById(R.id.general_mark_point);
				// The score text size is set once, at inflation.
				viewHolder.general_mark_text.setSize(16, 12);
				convertView.setTag(viewHolder);
			}
			RequestManager.get(mthis).load(viewHolder.logoView, ImageUtils.getUrl(movie.logo),R.drawable.default_img,R.drawable.default_img);
			
			if(movie.movieName!=null){
				viewHolder.nameTxt.setText(movie.movieName);
			}else{
				viewHolder.nameTxt.setText("");
			}
			// When generalMark is null, the rating is cleared and the score text is hidden.
			if(movie.generalMark != null){
			    viewHolder.general_mark.setRating(Float.parseFloat(movie.generalMark) / 2);
                viewHolder.general_mark_text.setText(movie.generalMark);
                viewHolder.general_mark_text.setVisibility(View.VISIBLE);
            }else{
                viewHolder.general_mark.setRating(0);
                viewHolder.general_mark_text.setVisibility(View.INVISIBLE);
            }
			if((itemWidth > 0) && (itemHeight > 0)){
				// The logo's layout params from the XML must be RelativeLayout.LayoutParams for
				// this cast.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.logoView
						.getLayoutParams();
				layoutParams.width = itemWidth;
				layoutParams.height = itemHeight;
				viewHolder.logoView.setLayoutParams(layoutParams);
			}
			return convertView;
		}
 
		class AttentionMovieViewHolder {
			ImageView logoView;
			TextView nameTxt;
			RatingBar general_mark;
			ScoreView general_mark_text;
		}

	}
}
