package com.calrevex.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.ShareBaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.manager.NetManager;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;
import ru.truba.touchgallery.TouchView.TouchImageView;
import ru.truba.touchgallery.TouchView.UrlTouchImageView;

/**
 * Full-screen pager over picture URLs passed in the intent, optionally extended by a server page
 * of more pictures. It also supplies share content and saving for the picture on screen. items and
 * pictures are kept parallel: items[i] is the URL of pictures[i], and both are only ever appended
 * to after onCreate clears them.
 */
public class ShowImageActivity extends ShareBaseActivity {
	public static final String PICTURES = "pictures";
	public static final String PICTURE_URL = "picture_url";
	public static final String PIC_INDEX = "picid";
	public static final String FROM_INDEX = "from_index";
	public static final String PICTURE_MOVIE = "picture_movie";
	public static final String PICTURE_CINEMA = "picture_cinema";
	public static final String PARENT_TAG = "parent_tag";
	public static final String RELATED_ID = "relatedId";
	public static ChangeQuickRedirect changeQuickRedirect;

	private int maxNum;
	private int fromIndex;
	private int currentIndex;
	private String parentTag;
	private String relatedId;

	private List<String> items;
	private List<Picture> pictures;
	private GalleryViewPager mViewPager;
	private UrlPagerAdapter pagerAdapter;
	private Movie movie;
	private Cinema cinema;
	private HashMap<Integer, SoftReference<Bitmap>> bitmapReference;

	public ShowImageActivity() {
		// When a patch takes over the constructor it returns early, so none of the defaults below
		// are assigned.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "941ce11f41cda12e797c640a52b1e14e",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"941ce11f41cda12e797c640a52b1e14e", new Class[0], void.class);
			return;
		}
		// Page size asked of the server in one loadPictures call.
		maxNum = 100;
		fromIndex = 0;
		currentIndex = 0;
		items = new ArrayList<String>();
		pictures = new ArrayList<Picture>();
		// Position -> bitmap shown on that page, held softly so the system may reclaim it under
		// memory pressure.
		bitmapReference = new HashMap<Integer, SoftReference<Bitmap>>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
				"9ede860d796690848afb519650bf4785", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
					"9ede860d796690848afb519650bf4785", new Class[]{Bundle.class}, void.class);
			return;
		}
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		movie = (Movie) intent
				.getSerializableExtra(ShowImageActivity.PICTURE_MOVIE);
		cinema = (Cinema) intent
				.getSerializableExtra(ShowImageActivity.PICTURE_CINEMA);
		if (movie != null) {
			setCustomTitle("剧照");
		} else {
			setCustomTitle("图片");
		}
		currentIndex = intent.getIntExtra(PIC_INDEX, 0);

		parentTag = intent.getStringExtra(PARENT_TAG);
		relatedId = intent.getStringExtra(RELATED_ID);
		fromIndex = intent.getIntExtra(FROM_INDEX, 0);

		// Intent pictures come first; pictures fetched by loadPictures are appended after them, so
		// their pager positions start at ps.size().
		@SuppressWarnings("unchecked")
		List<Picture> ps = (List<Picture>) intent
				.getSerializableExtra(PICTURES);
		items.clear();
		pictures.clear();
		if (ps != null) {
			pictures.addAll(ps);
			for (Picture picture : ps) {
				items.add(picture.getPictureUrl());
			}
		}
		// The adapter is built on items, so URLs appended to items later show up once
		// notifyDataSetChanged is called.
		pagerAdapter = new CalrevexUrlPagerAdapter(this, items);
		pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemChange(int currentPosition) {
				if (PatchProxy.isSupport(new Object[]{new Integer(currentPosition)}, this, changeQuickRedirect, false,
						"b9ec56473ce00c474b4c8de786950274", 4611686018427387904L, new Class[]{int.class},
						void.class)) {
					PatchProxy.accessDispatch(new Object[]{new Integer(currentPosition)}, this, changeQuickRedirect,
							false, "b9ec56473ce00c474b4c8de786950274", new Class[]{int.class}, void.class);
					return;
				}
				// currentIndex drives saving, sharing and getBitmap, so it must follow every page
				// change.
				currentIndex = currentPosition;
			}
		});
		mViewPager = (GalleryViewPager) findViewById(R.id.show_images_galleryviewpager);
		// Keeps 3 pages on each side alive, so up to 7 pages hold bitmapReference entries at once.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(pagerAdapter);
		// Must come after setAdapter; ViewPager clamps an index past the adapter's count to the
		// last page.
		mViewPager.setCurrentItem(currentIndex);
		// More pictures are fetched only when both the tag and the related id are given.
		if (StringUtils2.isNotEmpty(parentTag)
				&& StringUtils2.isNotEmpty(relatedId)) {
			loadPictures(parentTag, relatedId, fromIndex, maxNum);
		}
		if (NetManager.getInstance().isNotWifi()) {
			DensityUtil.showToast(this, "检测到您未处于3g/4g/WIFI环境，建议切换到合适的网络使用分享功能");
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "681e01e941d7eef646cb6e92704bbbff",
				4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"681e01e941d7eef646cb6e92704bbbff", new Class[0], void.class);
			return;
		}
		super.onDestroy();
		bitmapReference.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false,
				"4acbeb9523ea161f273bb23c493c14dc", 4611686018427387904L, new Class[]{int.class, KeyEvent.class},
				boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this,
					changeQuickRedirect, false, "4acbeb9523ea161f273bb23c493c14dc",
					new Class[]{int.class, KeyEvent.class}, boolean.class);
		}
		// Back closes the viewer directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false,
				"e7f1326edff7f1ab58c5fd033cc6bc97", 4611686018427387904L, new Class[]{Menu.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false,
					"e7f1326edff7f1ab58c5fd033cc6bc97", new Class[]{Menu.class}, boolean.class);
		}
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
				"21e122e1a653d4b9c3c7a66f6f8928d4", 4611686018427387904L, new Class[]{MenuItem.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
					"21e122e1a653d4b9c3c7a66f6f8928d4", new Class[]{MenuItem.class}, boolean.class);
		}
		// Only reachable with a movie set, because onPrepareOptionsMenu hides the save item
		// otherwise. Other items fall through to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_item_save:
			savePic(items.get(currentIndex));
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false,
				"b71a92c4a1781dade0b18d7984963884", 4611686018427387904L, new Class[]{Menu.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false,
					"b71a92c4a1781dade0b18d7984963884", new Class[]{Menu.class}, boolean.class);
		}
		// Without a movie there is nothing to name in share text, so saving and the schedule share
		// are hidden.
		if (movie == null) {
			menu.findItem(R.id.menu_item_save).setVisible(false);
			menu.findItem(R.id.menu_item_schedule_share).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	// init data
	private void loadPictures(final String tag, final String relatedId,
			final int from, final int maxnum) {
		if (PatchProxy.isSupport(new Object[]{tag, relatedId, new Integer(from), new Integer(maxnum)}, this,
				changeQuickRedirect, false, "616aac919fed67ea2b8092534cf7793f", 4611686018427387904L,
				new Class[]{String.class, String.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{tag, relatedId, new Integer(from), new Integer(maxnum)}, this,
					changeQuickRedirect, false, "616aac919fed67ea2b8092534cf7793f",
					new Class[]{String.class, String.class, int.class, int.class}, void.class);
			return;
		}
		// feed stays null when nothing is cached or the loader returns nothing. The list is then
		// left as is.
		PictureListFeed feed;
		// Off Wi-Fi no request is sent; only a previously cached result for the same key is used.
		if (NetManager.getInstance().isNotWifi()) {
			// Key parts are concatenated without separators, e.g. tag "a", relatedId "12", from 0,
			// maxnum 100 -> "a120100".
			feed = (PictureListFeed) ImageLoader2.getInstance(
					getApplicationContext()).loadFromCache(
					CacheKeyUtil.build("picture_list", tag + relatedId + from + maxnum));
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("tag", tag);
			params.put("relatedid", relatedId);
			params.put("from", String.valueOf(from));
			params.put("maxnum", String.valueOf(maxnum));
			params.put("method", "com.calrevex.mobile.picture.pictureList");
			// The callback appends on its own; the synchronous result read below is appended
			// separately.
			ApiRequest request = new ApiRequest(45,
					params, new n.a<Feed>(){
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onErrorResponse(VolleyError arg0) {
							if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false,
									"30a148be46280c0b626df95b2bcaf0e8", 4611686018427387904L,
									new Class[]{VolleyError.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false,
										"30a148be46280c0b626df95b2bcaf0e8", new Class[]{VolleyError.class},
										void.class);
								return;
							}
							DensityUtil.showToast(ShowImageActivity.this,
									arg0.getMessage());
						}

						@Override
						public void onResponse(Feed arg0) {
							if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false,
									"a45e1b98ac6ac1e51621049608c3e308", 4611686018427387904L,
									new Class[]{Feed.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false,
										"a45e1b98ac6ac1e51621049608c3e308", new Class[]{Feed.class}, void.class);
								return;
							}
							// A null feed is ignored silently. A feed marked unsuccessful shows
							// its error text.
							if (arg0 != null) {
								if (arg0.success()) {
									PictureListFeed feed = (PictureListFeed) arg0;
									List<Picture> picList = feed.getPicList();
									// An empty page leaves the pager unchanged and skips the
									// redraw.
									if (picList != null && picList.size() > 0) {
										pictures.addAll(picList);
										for (Picture picture : picList) {
											items.add(picture.getPictureUrl());
										}
										pagerAdapter.notifyDataSetChanged();
									}
								} else {
									DensityUtil.showToast(
											ShowImageActivity.this,
											arg0.error);
								}
							}
						}

						@Override
						public void onStart() {
							if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
									"268ac43aaea3e4a335cd9a38add7a923", 4611686018427387904L, new Class[0],
									void.class)) {
								PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
										"268ac43aaea3e4a335cd9a38add7a923", new Class[0], void.class);
							}
						}
					});
			// 604800 = 7 × 24 × 3600, one week if read as seconds.
			request.setCacheTime(604800);
			feed = (PictureListFeed) ImageLoader2.getInstance(
					getApplicationContext()).request(
					CacheKeyUtil.build("picture_list", tag + relatedId + from + maxnum), request, false);
		}
		if (feed != null) {
			List<Picture> picList = feed.getPicList();
			if (picList != null && picList.size() > 0) {
				pictures.addAll(picList);
				for (Picture picture : picList) {
					items.add(picture.getPictureUrl());
				}
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Pager adapter that builds CalrevexUrlTouchImageView pages and keeps the gallery's current view
	 * in step with the shown page.
	 */
	public class CalrevexUrlPagerAdapter extends UrlPagerAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		public CalrevexUrlPagerAdapter(Context context, List<String> resources) {
			super(context, resources);
			if (PatchProxy.isSupport(new Object[]{ShowImageActivity.this, context, resources}, this,
					changeQuickRedirect, false, "5407a70240489cc90c520c893d23d436", 6917529027641081856L,
					new Class[]{ShowImageActivity.class, Context.class, List.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{ShowImageActivity.this, context, resources}, this,
						changeQuickRedirect, false, "5407a70240489cc90c520c893d23d436",
						new Class[]{ShowImageActivity.class, Context.class, List.class}, void.class);
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this,
					changeQuickRedirect, false, "fc6473580941782cdeedca995203212c", 4611686018427387904L,
					new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this,
						changeQuickRedirect, false, "fc6473580941782cdeedca995203212c",
						new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
				return;
			}
			super.setPrimaryItem(container, position, object);
			// Every page comes from instantiateItem as a CalrevexUrlTouchImageView, so the cast
			// after the UrlTouchImageView check holds.
			if (object != null && object instanceof UrlTouchImageView) {
				if (container != null && container instanceof GalleryViewPager) {
					((GalleryViewPager) container).mCurrentView = ((CalrevexUrlTouchImageView) object)
							.getImageView();
				}
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect,
					false, "4cd44f6273c159ced44623bc67213eb5", 4611686018427387904L,
					new Class[]{ViewGroup.class, int.class}, Object.class)) {
				return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this,
						changeQuickRedirect, false, "4cd44f6273c159ced44623bc67213eb5",
						new Class[]{ViewGroup.class, int.class}, Object.class);
			}
			CalrevexUrlTouchImageView baseTouchImageView = new CalrevexUrlTouchImageView(
					mContext);
			// Position is passed along so the loaded bitmap is stored under the same key
			// destroyItem removes.
			baseTouchImageView.setUrl(position, mResources.get(position));
			baseTouchImageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			baseTouchImageView.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
							"62b583958153b14a0eba23c523511d82", 4611686018427387904L, new Class[]{View.class},
							void.class)) {
						PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
								"62b583958153b14a0eba23c523511d82", new Class[]{View.class}, void.class);
						return;
					}
					// Tapping a picture closes the viewer.
					finish();
				}
			});
			container.addView(baseTouchImageView, 0);
			return baseTouchImageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this,
					changeQuickRedirect, false, "3eff846e14a9a1f1ab495e361beaa1ec", 4611686018427387904L,
					new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this,
						changeQuickRedirect, false, "3eff846e14a9a1f1ab495e361beaa1ec",
						new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
				return;
			}
			super.destroyItem(container, position, object);
			// Drops the soft reference once the page leaves the offscreen window, so getBitmap
			// returns null for pages no longer built.
			if (bitmapReference != null) {
				bitmapReference.remove(position);
			}
		}

	}

	/**
	 * Page view: a touch-zoom image view under a centred loading indicator. The image stays hidden
	 * until a load response arrives.
	 */
	public class CalrevexUrlTouchImageView extends UrlTouchImageView {
		public static ChangeQuickRedirect changeQuickRedirect;
		protected CommonLoadView loadView;

		public CalrevexUrlTouchImageView(Context context) {
			super(context);
			if (PatchProxy.isSupport(new Object[]{ShowImageActivity.this, context}, this, changeQuickRedirect, false,
					"753d76cc73984da9e0558eb68025b5c3", 6917529027641081856L,
					new Class[]{ShowImageActivity.class, Context.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{ShowImageActivity.this, context}, this, changeQuickRedirect,
						false, "753d76cc73984da9e0558eb68025b5c3", new Class[]{ShowImageActivity.class, Context.class},
						void.class);
			}
		}

		public CalrevexUrlTouchImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
			if (PatchProxy.isSupport(new Object[]{ShowImageActivity.this, context, attrs}, this, changeQuickRedirect,
					false, "69a02e30eb05c196251bc6a33c5cfd98", 6917529027641081856L,
					new Class[]{ShowImageActivity.class, Context.class, AttributeSet.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{ShowImageActivity.this, context, attrs}, this,
						changeQuickRedirect, false, "69a02e30eb05c196251bc6a33c5cfd98",
						new Class[]{ShowImageActivity.class, Context.class, AttributeSet.class}, void.class);
			}
		}

		@Override
		public void init() {

			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
					"4e272c34d8ce239da040a1318262c390", 4611686018427387904L, new Class[0], void.class)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
						"4e272c34d8ce239da040a1318262c390", new Class[0], void.class);
				return;
			}
			mImageView = new TouchImageView(mContext);
			RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mImageView.setLayoutParams(photoParams);
			addView(mImageView);
			// Hidden until onResponse, so the loading indicator is the only thing shown first.
			mImageView.setVisibility(View.GONE);

			loadView = new CommonLoadView(mContext);
			RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			indicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			loadView.setLayoutParams(indicatorParams);
			addView(loadView);
		}

		public void setUrl(final int position, String url) {
			if (PatchProxy.isSupport(new Object[]{new Integer(position), url}, this, changeQuickRedirect, false,
					"af7ba46ba79ab33e714b8c2274b72ef4", 4611686018427387904L, new Class[]{int.class, String.class},
					void.class)) {
				PatchProxy.accessDispatch(new Object[]{new Integer(position), url}, this, changeQuickRedirect, false,
						"af7ba46ba79ab33e714b8c2274b72ef4", new Class[]{int.class, String.class}, void.class);
				return;
			}
			ImageLoader2.getInstance(mContext).loadBitmap(UrlUtils.toImageUrl(url),
					new BitmapResponseListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onErrorResponse() {
							if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
									"f3392af17469aafa184b078c9db1d93d", 4611686018427387904L, new Class[0],
									void.class)) {
								PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
										"f3392af17469aafa184b078c9db1d93d", new Class[0], void.class);
								return;
							}
							Object loaded = mImageView
									.getTag(R.id.galleryview_tag_loaded);
							// only report a failure while no image has been shown yet
							if (loaded instanceof Boolean && (Boolean) loaded) {
								return;
							}
							loadView.loadFail();
						}

						@Override
						public void onStart() {
							if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
									"503607444210ec667962ff83d11e5cad", 4611686018427387904L, new Class[0],
									void.class)) {
								PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
										"503607444210ec667962ff83d11e5cad", new Class[0], void.class);
								return;
							}
							loadView.startLoad();
						}

						@Override
						public void onResponse(Bitmap response) {
							if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
									"4c8e15045586077fbf8c6bb30979fc29", 4611686018427387904L,
									new Class[]{Bitmap.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
										"4c8e15045586077fbf8c6bb30979fc29", new Class[]{Bitmap.class}, void.class);
								return;
							}
							if (null != response) {
								// MATRIX lets the touch view scale and pan through its own matrix.
								mImageView.setScaleType(ImageView.ScaleType.MATRIX);
								mImageView.setImageBitmap(response);
								// Marks the page as showing a real image, so a later error
								// callback does not show the load-failure state.
								mImageView.setTag(R.id.galleryview_tag_loaded, true);
								// Only real bitmaps are stored. After the placeholder branch
								// getBitmap returns null for this page.
								if (bitmapReference != null) {
									bitmapReference.put(position,
											new SoftReference<Bitmap>(response));
								}
							} else {
								// A null bitmap shows the no_photo placeholder centred at its own
								// size.
								mImageView.setScaleType(ImageView.ScaleType.CENTER);
								Bitmap SelectPlanBitmap = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.no_photo);
								mImageView.setImageBitmap(SelectPlanBitmap);
							}
							mImageView.setVisibility(View.VISIBLE);

							// Both branches end here, so the indicator is hidden even when the
							// placeholder is shown.
							loadView.setVisibility(View.GONE);
						}
					}, true);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.show_images_layout;
	}

	@Override
	public ShareContent getShareQQModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acd7be1e75a4d81d85dc26ebb48d359a",
				4611686018427387904L, new Class[0], ShareContent.class)) {
			return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"acd7be1e75a4d81d85dc26ebb48d359a", new Class[0], ShareContent.class);
		}
		// Null when no movie is set, since getCommonModule needs the movie's name.
		return getCommonModule();
	}

	@Override
	public ShareContent getShareWEIBOModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "781501075d7c4c445a9d033b062f7418",
				4611686018427387904L, new Class[0], ShareContent.class)) {
			return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"781501075d7c4c445a9d033b062f7418", new Class[0], ShareContent.class);
		}
		// Weibo text names the movie, so there is nothing to share without one.
		if (movie == null)
			return null;
		ShareContent content = new ShareContent();
		content.content = "与你分享#" + movie.moviename + "#的新剧照。@示例应用 ";
		return content;
	}

	@Override
	public ShareContent getShareWXModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "311e8780fa7be6a662ca73c29f2f6f6a",
				4611686018427387904L, new Class[0], ShareContent.class)) {
			return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"311e8780fa7be6a662ca73c29f2f6f6a", new Class[0], ShareContent.class);
		}
		return getWxModule();
	}

	@Override
	public ShareContent getShareFRIENDSModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "701036043b686d677f0c991ce477afc7",
				4611686018427387904L, new Class[0], ShareContent.class)) {
			return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"701036043b686d677f0c991ce477afc7", new Class[0], ShareContent.class);
		}
		// Both WeChat targets share the same bitmap-only content.
		return getWxModule();
	}

	private ShareContent getCommonModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "447a17338d14f83bf88e31ebb9a82836",
				4611686018427387904L, new Class[0], ShareContent.class)) {
			return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"447a17338d14f83bf88e31ebb9a82836", new Class[0], ShareContent.class);
		}
		if (movie == null)
			return null;
		ShareContent content = new ShareContent();
		content.title = "与你分享#<" + movie.moviename + ">#的新剧照";
		// Fields joined with "</br>", e.g. name "X", mark 8.5, highlight "Y" -> "X</br>
		// 评分：8.5</br>Y".
		content.content = movie.moviename + "</br> 评分：" + movie.generalMark
				+ "</br>" + movie.highlight;
		content.targetUrl = "";
		content.imageUrl = UrlUtils.toImageUrl(items.get(currentIndex));
		return content;
	}

	private ShareContent getWxModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72e5bc17641aa2e826008cadd450293f",
				4611686018427387904L, new Class[0], ShareContent.class)) {
			return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"72e5bc17641aa2e826008cadd450293f", new Class[0], ShareContent.class);
		}
		ShareContent content = new ShareContent();
		// May be null when the page is not loaded, showed the placeholder, or its soft reference
		// was reclaimed.
		content.bitmap = getBitmap();
		content.shareType = 2;
		return content;
	}

	private Bitmap getBitmap() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e78d84239cc935047f3d6db9c0ae8af3",
				4611686018427387904L, new Class[0], Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"e78d84239cc935047f3d6db9c0ae8af3", new Class[0], Bitmap.class);
		}
		// A key can be present while its SoftReference is already cleared; get() then returns
		// null.
		if (bitmapReference != null
				&& bitmapReference.containsKey(currentIndex)) {
			return bitmapReference.get(currentIndex).get();
		}
		return null;
	}

	@Override
	public Bundle showShareImgView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b88d93a32437b6b217971db1ea6f3394",
				4611686018427387904L, new Class[0], Bundle.class)) {
			return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"b88d93a32437b6b217971db1ea6f3394", new Class[0], Bundle.class);
		}
		Bundle bundle = new Bundle();
		bundle.putString("TYPE_SHARE",
				"TYPE_PICTURE");
		bundle.putSerializable("movie_model", movie);
		// Same key as PICTURE_URL; the receiver gets the full image URL of the page on screen.
		bundle.putString("picture_url",
				UrlUtils.toImageUrl(items.get(currentIndex)));
		return bundle;
	}

	private void savePic(String url) {
		if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "3e9f1f95aa040440c3f21dc41b8750fa",
				4611686018427387904L, new Class[]{String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false,
					"3e9f1f95aa040440c3f21dc41b8750fa", new Class[]{String.class}, void.class);
			return;
		}
		try {
			// The file name is the current time in milliseconds, so each save gets a new file.
			final File destFile = new File("/sdcard/exampleapp/save/"
					+ System.currentTimeMillis() + ".png");
			// The directory and the empty file are only created here when the folder is missing.
			// Otherwise the stream opened on success creates the file.
			if (!destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
				destFile.createNewFile();
			}
			// Writing happens later in onResponse. destFile is final so the callback can use it.
			ImageLoader2.getInstance(this).loadBitmap(UrlUtils.toImageUrl(url),
					new BitmapResponseListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onErrorResponse(VolleyError error) {
							if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
									"54ed54bb615e8724969604fe9c255820", 4611686018427387904L,
									new Class[]{VolleyError.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
										"54ed54bb615e8724969604fe9c255820", new Class[]{VolleyError.class},
										void.class);
								return;
							}
							DensityUtil.showToast(ShowImageActivity.this,
									"保存失败");
						}

						@Override
						public void onStart() {
							if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
									"5cfcb5ff8e44ea3369ef8cae28b8e3a5", 4611686018427387904L, new Class[0],
									void.class)) {
								PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
										"5cfcb5ff8e44ea3369ef8cae28b8e3a5", new Class[0], void.class);
								return;
							}
							DensityUtil.showToast(ShowImageActivity.this,
									"正在保存到sd卡");
						}

						@Override
						public void onResponse(Bitmap response) {
							if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
									"ce6d75408921aa91570af7d6f41dd48e", 4611686018427387904L,
									new Class[]{Bitmap.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
										"ce6d75408921aa91570af7d6f41dd48e", new Class[]{Bitmap.class}, void.class);
								return;
							}
							if (response != null) {
								try {
									FileOutputStream out = new FileOutputStream(
											destFile);
									// PNG ignores the quality value; 100 keeps it lossless anyway.
									response.compress(
											Bitmap.CompressFormat.PNG, 100, out);
									out.close();
									DensityUtil.showToast(
											ShowImageActivity.this,
											"图片已保存至/sdcard/exampleapp/save文件夹中");
								} catch (Exception e) {
									e.printStackTrace();
									DensityUtil.showToast(
											ShowImageActivity.this, "保存失败");
								} catch (java.lang.OutOfMemoryError e) {
									DensityUtil.showToast(
											ShowImageActivity.this, "保存失败");
								}
							} else {
								DensityUtil.showToast(ShowImageActivity.this,
										"图片加载失败");
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			DensityUtil.showToast(this, "保存失败");
		} catch (java.lang.OutOfMemoryError e) {
			DensityUtil.showToast(this, "保存失败");
		}
	}

	@Override
	public ShareDispatcher.ShareBitmapProvider getShareTask() {
		return null;
	}
}
