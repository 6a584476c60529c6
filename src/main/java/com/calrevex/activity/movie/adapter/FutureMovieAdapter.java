package com.calrevex.activity.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.ActAdvertSlider;
import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Advert;
import com.calrevex.model.MonthSeperator;
import com.calrevex.model.Movie;
import com.calrevex.views.MovieTitleView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnovan.ad.YPAdvertisement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdvertConverter;
import unnamed.AdvertTracker;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.MovieDescFormatter;
import unnamed.RedPackageLoader;
import com.calrevex.util.StringUtils2;
import unnamed.DateFormatUtils;
import unnamed.ToastUtils;
import unnamed.StatisticsUtils;

/**
 * 
 * @description:
 * 电影列表Adapter
 */
@NBSInstrumented
public class FutureMovieAdapter extends BaseAdapter {
	public static int FROM_FUTURE = 0;
	public static int FROM_EXPECT = 1;
	private Context context;
	private LayoutInflater mInflater;
	// 电影列表数据
	private List mMovies = new ArrayList();
	// 即将上映影片的部数
	public String bushu = "";
	private OnMovieItemClickListener mListener;

	/**
	 * ctx is cast to Activity, so it must be one. A null movies list counts as empty.
	 */
	public FutureMovieAdapter(Context ctx, List movies, OnMovieItemClickListener l) {
		context = ctx;
		mMovies = movies;
		mInflater = LayoutInflater.from(ctx);
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		mListener = l;
	}

	@Override
	public int getCount() {
		return mMovies == null ? 0 : mMovies.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		Object item = getItem(position);

		// The first four rows always inflate a fresh expect layout and are never tagged. Later
		// rows reuse a view only when it has a tag, so views from those rows are never recycled
		// into the plain layout.
		if( position < 4){
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_future_expect_item,
					null);
			setDifferentHelper(holder, item, position, convertView);
		} else {
			ViewHolder holder = new ViewHolder();
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(
						R.layout.activity_future_item, null);
				setDifferentHelper(holder, item, position, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				setDifferentHelper(holder, item, position, convertView);
			}
		}
		return convertView;
	}

	private void setDifferentHelper(ViewHolder holder, Object obj, final int position,View convertView) {

		// Only the expect layout carries the like icon. For plain rows this field stays null.
		if( position < 4){
			holder.likeImageView = (ImageView) convertView.findViewById(R.id.id_like_full);
		}
		holder.highLightRoot = (LinearLayout)convertView.findViewById(R.id.id_highlight);
		//高亮元素
		holder.newsView = (LinearLayout)convertView.findViewById(R.id.id_news);
		holder.spedisView = (LinearLayout)convertView.findViewById(R.id.id_spedis);
		holder.meetView = (LinearLayout)convertView.findViewById(R.id.id_meet);
		holder.projectView = (LinearLayout)convertView.findViewById(R.id.id_new_projection);

		holder.newsTxt = (TextView)convertView.findViewById(R.id.txt_news);
		holder.spedisTxt = (TextView)convertView.findViewById(R.id.txt_spedis);
		holder.meetTxt = (TextView)convertView.findViewById(R.id.txt_meet);
		holder.projectTxt = (TextView)convertView.findViewById(R.id.txt_projection);

		holder.mMovieLL = convertView.findViewById(R.id.future_item_ll);
		holder.mCate =(TextView) convertView.findViewById(R.id.future_item_cate);
		holder.banner =(SliderLayout)convertView.findViewById(R.id.future_banner);
		holder.banner.setVisibility(View.GONE);

		holder.mLogo =(ImageView) convertView.findViewById(R.id.future_item_logo);

        holder.mFocus =(TextView)convertView.findViewById(R.id.future_item_num);
        holder.mDes =(TextView)convertView.findViewById(R.id.future_item_des);
        holder.mPlayTime =(TextView)convertView.findViewById(R.id.future_item_playtime);
        holder.mNameIcon = (MovieTitleView)convertView.findViewById(R.id.future_item_name_ll);

        //好友为此片点亮功能
		holder.friendCommentCount = (TextView) convertView.findViewById(R.id.future_item_friend_count);
		holder.friendCommentMask = convertView.findViewById(R.id.future_item_friend_mask);
		holder.friendCommentIcon = convertView.findViewById(R.id.future_item_friend_icon);

		holder.mEdition = (ImageView) convertView.findViewById(R.id.movie_item_edition);

		holder.mNumbu =(TextView)convertView.findViewById(R.id.future_item_num_bu);		
		
        // Separator rows hide the line and may show the count, so both are reset here before every
        // bind of a recycled view.
        holder.line = convertView.findViewById(R.id.id_expect_line);
        holder.line.setVisibility(View.VISIBLE);
        if( holder.mNumbu != null ){
        	holder.mNumbu.setVisibility(View.GONE);
        }
        
		if(obj instanceof Movie){
			holder.mCate.setVisibility(View.GONE);
			holder.mMovieLL.setVisibility(View.VISIBLE);
			holder.banner.setVisibility(View.GONE);

			final Movie m = (Movie) obj;
			holder.mLogo.setImageResource(R.drawable.default_img);
			if( StringUtils2.isNotEmpty(m.logo)){
				loadVollyImg(holder.mLogo, m.logo);
			}

			holder.mFocus.setText(getCount(m.xiangkan));
			if( position < 4 && holder.likeImageView != null) {
				// For the first four rows, 30000 or more shows the full icon, 15000 to 29999 the
				// half icon, and anything lower the one-third icon.
				int want = 0;
				try {
					want = Integer.parseInt(m.xiangkan);
				} catch (NumberFormatException e) {
				}
				if ( want >= 30000) {
					holder.likeImageView.setImageResource(R.drawable.like_full);
				} else if( want >= 15000) {
					holder.likeImageView.setImageResource(R.drawable.like_half);
				} else {
					holder.likeImageView.setImageResource(R.drawable.like_onethird);
				}
			}

			holder.mDes.setText(MovieDescFormatter.formatDescription(context, m, holder.mDes));
			String playTime = "";
			if(!StringUtils2.isEmpty(m.movieplaydate)){
				playTime = DateFormatUtils.formatPlayDate(m.movieplaydate, false);
			}

			if( !StringUtils2.isEmpty(playTime)){
				holder.mPlayTime.setText(playTime+"上映");
			} else {
				holder.mPlayTime.setText(m.playdateDes);
			}


			initNameAndIcon(holder,m);

			RedPackageLoader.loadFriendComments(m.movieid, context, null, holder.friendCommentMask, holder.friendCommentIcon, holder.friendCommentCount);

			// editionIcon is a JSON string with imgIcon, imgWight and imgHeight. Any parse or
			// number failure is swallowed, leaving the edition view visible with no image loaded.
			if (StringUtils2.isNotEmpty(m.editionIcon)){
				holder.mEdition.setVisibility(View.VISIBLE);
				try {
					JSONObject jb = NBSJSONObjectInstrumentation.init(m.editionIcon);

					String imgUrl = jb.optString("imgIcon");
					int imgWidth = Integer.valueOf(jb.optString("imgWight"));
					int imgHeight = Integer.valueOf(jb.optString("imgHeight"));
					RedPackageLoader.loadImage(context, holder.mEdition, imgUrl, imgWidth, imgHeight);
				}catch (Exception e){}
			} else {
				holder.mEdition.setVisibility(View.GONE);
			}

			// 影讯 特映 见面话题 新放映
			holder.newsView.setVisibility(View.GONE);
			holder.spedisView.setVisibility(View.GONE);
			holder.meetView.setVisibility(View.GONE);
			holder.projectView.setVisibility(View.GONE);
			holder.highLightRoot.setVisibility(View.GONE);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if (mListener != null){
						mListener.onMovieClick(holder.mLogo, m);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});

        } else if(obj instanceof MonthSeperator){



                holder.mCate.setVisibility(View.VISIBLE);
                holder.mMovieLL.setVisibility(View.GONE);
				holder.banner.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);

                MonthSeperator m = (MonthSeperator)obj;
                holder.mCate.setText(m.monthDes);
				holder.mCate.setTextColor(Color.parseColor("#5f5f5f"));
				// Only the "即将上映" separator shows the count, as "（N部）" built from bushu.
				if( m.monthDes.equals("即将上映") && holder.mNumbu != null ){
					holder.mNumbu.setVisibility(View.VISIBLE);
					holder.mNumbu.setText("（"+bushu+"部）");
				}
				// This replaces any movie click listener a recycled view still holds, so tapping a
				// separator does nothing beyond tracing.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						NBSEventTraceEngine.onClickEventExit();
					}
				});

			}else if(obj instanceof List<?>){

				// A List item is a set of adverts shown as one banner row. Each advert becomes a
				// slider, and non-null adverts are also converted and tracked on every bind.
				holder.mMovieLL.setVisibility(View.GONE);
				holder.mCate.setVisibility(View.GONE);
				holder.banner.setVisibility(View.VISIBLE);
				List<Advert> mlist = (List<Advert>)obj;
				holder.banner.removeAllSliders();
				for (Advert advert : mlist) {
					ActAdvertSlider bader = null;
					if(advert != null){
						YPAdvertisement yp = AdvertConverter.toAdvertisement(advert);
						bader = new ActAdvertSlider(context,advert,yp);
						AdvertTracker.track(yp);
					}else{
						bader = new ActAdvertSlider(context,advert);
					}

					holder.banner.addSlider(bader);
					// Only adverts with a non-empty link react to a click and log their title, or
					// "点击" when untitled. Any exception is swallowed.
					bader.setActOnClick(new ActAdvertSlider.ActOnClick() {
						@Override
						public void callback(Advert data) {
							try {
								if (data != null) {
									if (!TextUtils.isEmpty(data.link)) {
										Advert.handleUri((AbstractBaseActivity) context, "", data.link);
										String label =  TextUtils.isEmpty(data.title) ? "点击" : data.title;
										StatisticsUtils.logEvent(context, "label_click_future_movie_banner", label);
									}
								}

							}catch (Exception e){

							}
						}
					});
				}
				holder.banner.updateView();

			}
	}


	/**
	 * Does nothing when link is empty or vg is null.
	 */
	private void setClickListener(View vg,String link) {
		if (StringUtils2.isEmpty(link))
			return;
		if (vg == null)
			return;
		vg.setOnClickListener(v->{
			if (StringUtils2.isNotEmpty(link)) {
				Advert.handleUri((AbstractBaseActivity) context, "", link);
			} else {
				ToastUtils.showToast(context, R.string.commm_invalid_link);
			}
		});

	}
	
	/**
	 * Empty input gives "0". Input of four or more characters becomes thousands plus one, e.g.
	 * "1234" gives 1 + 1 = "2K" and "15000" gives 15 + 1 = "16K". Shorter or non-numeric input
	 * comes back unchanged.
	 */
	private String getCount(String num){
		String count = num;
		try {
			if( StringUtils2.isEmpty(num) )
				return "0";
			if ( !StringUtils2.isEmpty(num) && num.length() >= 4 ){
				count = (Integer.valueOf(num)/1000+1) + "K";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	private void initNameAndIcon(ViewHolder holder, Movie m){
		holder.mNameIcon.fillMoveData(m);
	}

	class ViewHolder {
		//高亮
		LinearLayout highLightRoot;
		LinearLayout newsView;
		LinearLayout spedisView;
		LinearLayout meetView;
		LinearLayout projectView;

		TextView newsTxt;
		TextView spedisTxt;
		TextView meetTxt;
		TextView projectTxt;
		View mMovieLL;
		TextView mCate;
		SliderLayout banner;//banner
		ImageView mLogo;

		TextView mFocus;
		TextView mDes;
		TextView mPlayTime;
		MovieTitleView mNameIcon;
		TextView friendCommentCount;
		View friendCommentMask;
		View friendCommentIcon;
		ImageView mEdition ;

		ImageView likeImageView;

		TextView mNumbu;

		View line ;
	}

	private void loadVollyImg(ImageView img,String url){
		ImageLoader imageLoader = ImageLoader.getInstance(context);
		imageLoader.loadImage(img,ImageUrlBuilder.buildLogoUrl(url));
	}

	/** Shows a freshly loaded list in place of the current one. */
	public void updateContent(List movies) {
		mMovies = movies;
		notifyDataSetChanged();
	}

	public List getMovies() {
		return mMovies;
	}
}
