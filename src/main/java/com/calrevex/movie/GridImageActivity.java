/*
 * Shows a movie's stills as a grid of square thumbnails from a Picture array passed in the Intent.
 * initViews copies the array into pictureList, picks the spacing by screen class, sizes cells so
 * four fit across the screen and sends taps to ShowImageActivity. onNewIntent refills the same
 * list and refreshes the adapter, so a new set shows without a new activity. The top-right button
 * and the back key both close the screen.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.Constant;
import com.calrevex.model.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import com.calrevex.activity.common.ShowImageActivity;

/**
 * 显示电影多个剧照
 * 
 */
public class GridImageActivity extends BaseActivity {
	/**
	 * Extra key for an Object[] of Picture elements, as ImageGalleryActivity sends with
	 * List.toArray().
	 */
	public static final String PICTURE_LIST = "picture_list";// list元素为Picture对象
	private View nextLL;
	private ImageView nextImg;
	private TextView topTitle;
	private GridView gridView;
	private PictureAdapter imageAdapter;
	private ImageLoader imageLoader;
	private String parentTag;
	private String relatedId;
	private List<Picture> pictureList;
	/**
	 * Cell edge in pixels, computed in initViews before the adapter is attached; getView uses it
	 * for every cell.
	 */
	private int imageSize = 0;
	private int imageMargin = 20;
	private int deviceWidth;
	private int deviceHeight;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_image);
		imageLoader = ImageLoader.getInstance(this.getApplicationContext());
		// 获取手机分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		findViews();
		initViews();
		enableShakeListener();
	}

	private void findViews() {
		topTitle = (TextView) this.findViewById(R.id.movie_top_title);
		nextImg = (ImageView) this.findViewById(R.id.movie_top_home);
		nextLL = this.findViewById(R.id.movie_top_home_layout);
		gridView = (GridView) this.findViewById(R.id.gridView);
	}

	private void initViews() {
		nextLL.setVisibility(View.VISIBLE);
		topTitle.setText(R.string.top_title_stills);
		nextImg.setImageResource(R.drawable.grid_image_btn2);
		nextLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GridImageActivity.this.finish();
			}
		});
		Intent intent = this.getIntent();
		Object[] pictures = (Object[]) (getIntent().getSerializableExtra(PICTURE_LIST));
		parentTag = intent.getStringExtra("parent_tag");
		relatedId = intent.getStringExtra("relatedId");
		// The return is needed because finish does not end this method; without it, an empty or
		// missing array would still be turned into a grid.
		if (pictures == null || pictures.length == 0) {
			this.finish();
			return;
		}
		pictureList = new ArrayList<Picture>();
		for (int i = 0; i < pictures.length; i++) {
			pictureList.add((Picture) pictures[i]);
		}
		// 按屏幕尺寸设置图片间距
		if (Constant.isXXLarge) {
			imageMargin = 20;
		} else if (Constant.isXLarge) {
			imageMargin = 15;
		} else if (Constant.largeScreen) {
			imageMargin = 10;
		} else {
			imageMargin = 8;
		}
		// 显示4个图片
		int paddingLeft = gridView.getPaddingLeft();
		int paddingRight = gridView.getPaddingRight();
		// Integer division: width 720, padding 10 and 10, margin 8 gives (720 - 20 - 32) / 4 = 167
		// pixels per cell.
		imageSize = (deviceWidth - paddingLeft - paddingRight - imageMargin * 4) / 4;
		gridView.setHorizontalSpacing(imageMargin);
		gridView.setVerticalSpacing(imageMargin);
		imageAdapter = new PictureAdapter(this, pictureList);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GridImageActivity.this, ShowImageActivity.class);
				// The large view gets the tapped position as picid; the owner tag and id pass
				// through unchanged.
				intent.putExtra("picid", position);
				intent.putExtra("parent_tag", parentTag);
				intent.putExtra("relatedId", relatedId);
				GridImageActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Object[] pictures = (Object[]) (intent.getSerializableExtra(PICTURE_LIST));
		parentTag = intent.getStringExtra("parent_tag");
		relatedId = intent.getStringExtra("relatedId");
		if (pictures == null || pictures.length == 0) {
			this.finish();
			return;
		}
		// The list is refilled in place because the adapter holds this same reference; assigning a
		// new list would leave the adapter on the old one.
		pictureList.clear();
		for (int i = 0; i < pictures.length; i++) {
			pictureList.add((Picture) pictures[i]);
		}
		imageAdapter.notifyDataSetChanged();
	}

	class PictureAdapter extends BaseAdapter {
		List<Picture> pictures;
		private Context context;

		public PictureAdapter(Context context, List<Picture> pictures) {
			this.context = context;
			this.pictures = pictures;
		}

		public int getCount() {
			return pictures.size();
		}

		public Object getItem(int arg0) {
			// Returns the position itself, not the Picture.
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int arg0, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(context);
				imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
			// The tag is set to the thumbnail URL before load, so a recycled view carries the URL
			// of its current position.
			imageView.setTag(pictures.get(arg0).getSmallpic());
			imageLoader.load(pictures.get(arg0).getSmallpic(), (Activity) context, imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
			return imageView;
		}

	}

}
