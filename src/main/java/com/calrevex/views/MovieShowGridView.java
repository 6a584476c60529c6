package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.json.Show;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of show cells sized from the screen width. Every addShow call discards the old
 * cells and builds new ones.
 */
public class MovieShowGridView extends ViewGroup {

    /**
     * Patch annotation for MovieShowGridView
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private List<Show> mShows;
	private Context mContext;
	private LayoutInflater mInflater;
	private int logoWidth;
	private int logoHeight;
	private int childViewHeight;
	private int verticalSpace;
	private int horizontalSpace;
	private OnShowClickListener mListener;
	
	public void setOnShowClickListener(OnShowClickListener listener){
		this.mListener = listener;
	}
	
	public MovieShowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When a Robust patch covers this method, the patch runs and the body below is skipped.
		// Every method here opens with the same guard.
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9a01d4dec138f75e750aca06fdcb7ca1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9a01d4dec138f75e750aca06fdcb7ca1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
			return;
		}
		mShows = new ArrayList<Show>();
		logoWidth = 0;
		logoHeight = 0;
		childViewHeight = 0;
		verticalSpace = 0;
		horizontalSpace = 0;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MovieGridView);
		typedArray.recycle();
		init(context);
	}

	private void init(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c011581cbd41303db070d31531f35aff", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c011581cbd41303db070d31531f35aff", new Class[]{Context.class}, Void.TYPE);
			return;
		}
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		// The context must be an Activity, because the display metrics are read through its window
		// manager.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);		
		
		// Two columns share the screen width less 30dp. For example, 1080px with 30dp as 90px
		// gives (1080 - 90) / 2 = 495, a logo height of 495 * 4 / 7 = 282, and a cell of 282 plus
		// 45dp.
		logoWidth = (dm.widthPixels - DensityUtil.dip2px(mContext, 30.0f)) / 2;
		logoHeight = logoWidth * 4 / 7;
		childViewHeight = logoHeight+DensityUtil.dip2px(mContext,45.0f);
		verticalSpace = context.getResources().getDimensionPixelOffset(R.dimen.movie_grid_vertical_space);
		horizontalSpace = context.getResources().getDimensionPixelOffset(R.dimen.movie_grid_horizontal_space);
		// This runs last because addShow needs the inflater and the sizes set above. Passing null
		// fills four cells straight away.
		addShow(null);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b151255d55e924493206f6d44e465da9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b151255d55e924493206f6d44e465da9", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		// The height is one row plus one more row per further pair of cells. Four cells give (4 -
		// 1) / 2 = 1 extra row, and five give 2. With no cells, -1 / 2 truncates to 0, so one row
		// is still reserved. The incoming height spec is ignored.
		int parentHeight = childViewHeight+(getChildCount() - 1) / 2* (childViewHeight+ verticalSpace); 
		
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));

		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			// Each cell is sized exactly logoWidth by childViewHeight, whatever its layout params
			// say.
			childView.measure(
					MeasureSpec.makeMeasureSpec(logoWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childViewHeight,
							MeasureSpec.EXACTLY));
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "ca599809b8313e5bf356dfddff368b36", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "ca599809b8313e5bf356dfddff368b36", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			int column = i % 2;
			int row = i / 2;

			// Even indexes sit at x = 0 and odd ones at logoWidth + horizontalSpace. Padding and
			// the l and t offsets are not applied.
			int childLeft = column * (logoWidth + horizontalSpace);
			int childTop = row * (childViewHeight + verticalSpace);

			View childView = getChildAt(i);
			childView.layout(childLeft, childTop, childLeft + logoWidth,
					childTop + childViewHeight);
		}
	}

	/**
	 * Keeps the given list reference and replaces all cells. A null or empty list yields four
	 * cells with fixed titles, no image and no click handler.
	 */
	public void addShow(List<Show> shows) {
		if (PatchProxy.isSupport(new Object[]{shows}, this, changeQuickRedirect, false, "b0628381b804d9e6946946df865bdf22", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{shows}, this, changeQuickRedirect, false, "b0628381b804d9e6946946df865bdf22", new Class[]{List.class}, Void.TYPE);
			return;
		}
		mShows = shows;
		this.removeAllViews();
		if(shows != null && shows.size() != 0){
			for(int i = 0; i < mShows.size(); i ++){
				final Viewhelper viewHelper = new Viewhelper();
				// Inflated without a parent, so the params passed to addView below are the ones
				// used.
				View showView = mInflater.inflate(R.layout.activity_gridmovie_show_item, null);
				viewHelper.mLogo = (ImageView) showView.findViewById(R.id.gridshow_logo);
				viewHelper.mTitle = (TextView) showView.findViewById(R.id.gridshow_title);
				android.view.ViewGroup.LayoutParams logoParams = viewHelper.mLogo.getLayoutParams();
				logoParams.height = logoHeight;
				logoParams.width = logoWidth;
				final Show child = mShows.get(i);
				viewHelper.mTitle.setText(child.title);
				if(child.logo != null)
					ImageLoader2.getInstance(mContext).displayImage(viewHelper.mLogo, UrlUtils.getImageUrl(child.logo));
				showView.setOnClickListener(new OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;
					
					@Override
					public void onClick(View v) {
						if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4aba4d91a91f985e0ee5e2c619dc351a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
							PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4aba4d91a91f985e0ee5e2c619dc351a", new Class[]{View.class}, Void.TYPE);
							return;
						}
						// The listener is read at click time, so a listener set after addShow
						// still receives clicks.
						if(mListener != null)
							mListener.onClick(viewHelper.mLogo, child);
					}
				});
				this.addView(showView, new LayoutParams(logoWidth, childViewHeight));
			}
		}else{
			for(int i = 0; i< 4; i++){
				Viewhelper viewHelper = new Viewhelper();
				View showView = mInflater.inflate(R.layout.activity_gridmovie_show_item, null);
				viewHelper.mLogo = (ImageView) showView.findViewById(R.id.gridshow_logo);
				viewHelper.mTitle = (TextView) showView.findViewById(R.id.gridshow_title);
				android.view.ViewGroup.LayoutParams logoParams = viewHelper.mLogo.getLayoutParams();
				logoParams.height = logoHeight;
				logoParams.width = logoWidth;
				if(i == 0 || i == 1)
					viewHelper.mTitle.setText("测试测试测试测试换行怎么");
				else
					viewHelper.mTitle.setText("测试测试测试测试换行");
				this.addView(showView, new LayoutParams(logoWidth, childViewHeight));
			}
		}
	}
	
	public interface OnShowClickListener{
		public void onClick(ImageView logoUrl, Show show);
	}
	
	public class Viewhelper{
		public ImageView mLogo;
		public TextView mTitle;

		private Viewhelper() {}
	}
}
