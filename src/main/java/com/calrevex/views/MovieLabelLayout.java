package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.SimpleTextShowActivity;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;

@SuppressWarnings("deprecation")
public class MovieLabelLayout extends LinearLayout {

	private String[] mTags;
	private Context mContext;
	private int itemMargins = 15;
	private int lineMargins = 15;
	private int measureWidth = 0;
	private int MAXLineCount = 2;
	public static final String FROM_MOVIE = "from_movie";
	public static final String FROM_ACTOR = "from_actor";

	public MovieLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Margins default to 5 dp, replacing the field initialisers.
		itemMargins = lineMargins = DensityUtil.dip2px(mContext, 5.0f);
		setOrientation(VERTICAL);
	}

	public void setLineMargins(int margins) {
		lineMargins = margins;
	}

	public void setItemMargins(int margins) {
		itemMargins = margins;
	}

	public void setTag(String[] tags) {
		mTags = tags;
	}

	public void setViewWidth(int width) {
		measureWidth = width;
	}

	public void addTextView(String[] tags) {
		addTextView(tags, false, false, "");
	}

	public void addTextView(String[] tags, boolean blnMax, boolean blnMoreLook, String strFrom) {
		removeAllViews();
		if (tags == null || tags.length == 0)
			return;
		mTags = tags;
		// Computed once and kept for later calls. It is only meaningful after this view has been
		// measured, unless setViewWidth was called.
		if (measureWidth == 0) {
			measureWidth = getMeasuredWidth() - this.getPaddingRight() - this.getPaddingLeft();
		}
		Paint p = new Paint();
		TextView tmpTxtView = newTextView(strFrom);
		// Horizontal padding of a label, added to the measured text width of each tag.
		int padding = tmpTxtView.getCompoundPaddingLeft() + tmpTxtView.getCompoundPaddingRight();

		LayoutParams paramItems = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramItems.setMargins(0, 0, itemMargins, 2);
		p.setTextSize(tmpTxtView.getTextSize());

		LinearLayout ll = new LinearLayout(mContext);
		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ll.setOrientation(HORIZONTAL);
		addView(ll);
		LayoutParams paramMain = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramMain.setMargins(0, lineMargins, 0, 0);
		int width = measureWidth;
		int lineCount = 1;
		for (int i = 0; i < mTags.length; i++) {
			String s = mTags[i];
			// The shortened text is only displayed, and a click still passes the full tag.
			if (blnMax) {
				if (s.length() > 7)
					s = s.substring(0, 7) + "...";
			}
			if (StringUtils2.isBlank(s))
				continue;
			float sWidth = padding + p.measureText(s);
			// Wraps when the tag doesn't fit. With blnMoreLook, the last tag is also forced onto a
			// second row while only one row exists.
			if (width <= sWidth
					|| (blnMoreLook && i == (mTags.length -1 ) && getChildCount() == 1)) {
				// At most MAXLineCount rows are built, and every tag after that is dropped.
				if (lineCount >= MAXLineCount) {
					break;
				}
				resetTextViewMarginsRight(ll);
				ll = new LinearLayout(mContext);
				// Rows after the first get a top gap of lineMargins.
				ll.setLayoutParams(paramMain);
				ll.setOrientation(HORIZONTAL);
				addItemView(ll, paramItems, s, mTags[i], strFrom);
				addView(ll);
				width = measureWidth;
				lineCount++;
			} else {
				addItemView(ll, paramItems, s, mTags[i], strFrom);
			}
			// Charges the tag's rounded width plus the item gap against the row. For example, with
			// 300 px left and a 80.4 px tag: (int)(300 − 80.4 + 0.5) = 220, minus a 15 px gap
			// leaves 205.
			width = (int) (width - sWidth + 0.5f) - itemMargins;
		}
		resetTextViewMarginsRight(ll);
	}

	/** 去除最右边的标签的右边距 **/
	private void resetTextViewMarginsRight(ViewGroup vg) {
		if (vg.getChildCount() > 0) {
			TextView tv = (TextView) vg.getChildAt((vg.getChildCount() - 1));
			if (tv != null)
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private void addItemView(ViewGroup vg, LayoutParams paramItems, final String s, final String fullStr, final String strFrom) {
		TextView txtView = newTextView(strFrom);
		txtView.setText(s);
		txtView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SimpleTextShowActivity.class);
				intent.putExtra("text_content", fullStr);
				mContext.startActivity(intent);
				// Only works when the context is an Activity. Otherwise the transition is skipped
				// silently.
				try {
					((Activity) getContext()).overridePendingTransition(R.anim.image_out, R.anim.anim_empty);
				} catch (Exception e) {
				}
			}
		});

		vg.addView(txtView, paramItems);
	}

	private TextView newTextView(String strFrom) {
		TextView txtView = new TextView(mContext);

		if(FROM_MOVIE.equals(strFrom)){
			txtView.setBackgroundResource(R.drawable.gray_border);
			txtView.setTextColor(Color.rgb(95, 95, 95));
		}else if (FROM_ACTOR.equals(strFrom)){
			txtView.setBackgroundResource(R.drawable.white_border_transparent);
			txtView.setTextColor(getResources().getColor(android.R.color.white));
		}

		txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_label_textwsize));
		txtView.setSingleLine(true);
		txtView.setEllipsize(TextUtils.TruncateAt.END);
		txtView.setPadding(25, 10, 25, 10);
		return txtView;
	}
}
