/*
 * Shows a movie's stills in a horizontal Gallery, reading the Picture list from the app session
 * under "picturelistFeed" and starting at the picid extra (0 if absent). onCreate looks up the
 * views and sets up the buttons, creates the shared ImageLoader, and then initData attaches the
 * adapter. getView loads each full picture path through that loader. The next button opens
 * GridImageActivity with the same pictures and passes the owner's tag and id on.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.view.ProgressView;
import com.calrevex.model.Picture;

import java.util.List;

import unnamed.ImageLoader;

/**
 * 显示电影多个剧照
 * 
 */
public class ImageGalleryActivity extends BaseActivity {
	private Button backBtn;
	private TextView topTitle;
	private Button nextBtn;
	private Gallery imgGallery;
	private TextView imgNo;
	private List<Picture> pictureList;
	private ProgressView progressBar;
	private int id;
	private Bitmap image;
	private ImageLoader imageLoader;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_gallery);
		findViews();
		initViews();
		// The loader must exist before initData attaches the adapter, because getView uses it.
		imageLoader = ImageLoader.getInstance(this.getApplicationContext());
		initData();
		this.enableShakeListener();
	}

	private void findViews() {
		backBtn = (Button) this.findViewById(R.id.btn_back);
		topTitle = (TextView) this.findViewById(R.id.top_title);
		nextBtn = (Button) this.findViewById(R.id.btn_next);
		imgGallery = (Gallery) this.findViewById(R.id.img_gallery);
	}

	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		topTitle.setText(R.string.top_title_stills);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ImageGalleryActivity.this.finish();
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ImageGalleryActivity.this, GridImageActivity.class);
				// The grid shows the gallery's pictures and hands their owner on to the large view.
				intent.putExtra(GridImageActivity.PICTURE_LIST, pictureList.toArray());
				// The incoming keys "tag" and "relatedid" are forwarded under the grid's names
				// "parent_tag" and "relatedId".
				intent.putExtra("parent_tag", getIntent().getStringExtra("tag"));
				intent.putExtra("relatedId", getIntent().getStringExtra("relatedid"));
				ImageGalleryActivity.this.startActivity(intent);
			}
		});
	}

	private void initData() {
		id = getIntent().getIntExtra("picid", 0);
		// The list comes from the session, not the Intent. It must be stored under this key before
		// this screen starts, because getCount reads its size.
		pictureList = (List<Picture>) CalrevexApp.appSession.get("picturelistFeed");
		imgGallery.setAdapter(new ImgAdapter(this, pictureList));
		// Selects the starting still: picid 3 makes the fourth picture the selected one.
		imgGallery.setSelection(id);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the screen directly and consumes the key.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class ImgAdapter extends BaseAdapter {

		/**
		 * 电影剧照组
		 */
		List<Picture> pictures;

		/**
		 * 放大的缩小的显示的界面
		 */
		Activity ac;

		/**
		 * 含有电影剧照的构造函数
		 * 
		 * @param ac
		 *            Activity
		 * @param pictures
		 *            List<Picture>
		 */
		ImgAdapter(Activity ac, List<Picture> pictures) {
			this.pictures = pictures;
			this.ac = ac;
		}

		public int getCount() {
			return pictures.size();
		}

		public Object getItem(int i) {
			return pictures.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int position, View view, ViewGroup viewgroup) {
			ImageView imageView = (ImageView) view;
			if (imageView == null) {
				imageView = new ImageView(ac);
			}
			Picture pic = pictures.get(position);
			// The tag is set to the full picture path before loading, so a reused view carries the
			// path of its current item.
			imageView.setTag(pic.getPicpath());
			// Each item keeps the image's own size through wrap content, unlike the fixed square
			// cells of the grid.
			imageView.setLayoutParams(new Gallery.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.load(pic.getPicpath(), ac, imageView);
			return imageView;
		}
	}

}
