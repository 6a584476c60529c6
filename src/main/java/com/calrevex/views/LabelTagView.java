package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Label with an icon and two mutually exclusive text modes: spannable tag text inside
 * label_scrollview, or a plain title.
 */
public class LabelTagView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
	private TextView tagTV;
	private TextView titleTV;
	private ImageView tagIcon;
	private View scrollView;

	public LabelTagView (Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f0b8a153aba2d4f829065a29668f6667", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f0b8a153aba2d4f829065a29668f6667", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
		LayoutInflater.from(context).inflate(R.layout.label_tag_layout, this, true);
		tagIcon = (ImageView) findViewById(R.id.label_icon);
		tagTV = (TextView) findViewById(R.id.label_name);
		titleTV = (TextView) findViewById(R.id.label_name_title);
		scrollView = findViewById(R.id.label_scrollview);
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTagView);
		if (typeArray != null) {
			// attribute indices: 0 icon, 1 size, 2 link movement
			int px = typeArray.getDimensionPixelSize(1, 20);
			ViewGroup.LayoutParams params = tagIcon.getLayoutParams();
			int realSize = px - 3;
			params.width = params.height = realSize;
			// COMPLEX_UNIT_PX keeps the text size in raw pixels so it stays in step with the icon
			// side.
			tagTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
			Drawable drawable = typeArray.getDrawable(0);
			if (drawable != null) {
				tagIcon.setImageDrawable(drawable);
			}
			// Defaults to true. With link movement, ClickableSpans in the tag text respond to
			// taps.
			if(typeArray.getBoolean(2, true))
				tagTV.setMovementMethod(LinkMovementMethod.getInstance());
			typeArray.recycle();
		}
	}

	/**
	 * The overload is chosen by the argument's compile-time type. A SpannableString held in a
	 * CharSequence variable goes to setText(CharSequence) and shows as the title instead.
	 */
	public void setText(SpannableString text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "756a29a00d4024bbeebace96f61e1cab", 4611686018427387904L, new Class[]{SpannableString.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "756a29a00d4024bbeebace96f61e1cab", new Class[]{SpannableString.class}, Void.TYPE);
            return;
        }
		tagTV.setText(text);
		// Shows tag mode and hides the title; setText(CharSequence) does the reverse.
		scrollView.setVisibility(VISIBLE);
		titleTV.setVisibility(GONE);
	}
	
	public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "2cc6b0e9eeb498371e8f3a06f7e860e5", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "2cc6b0e9eeb498371e8f3a06f7e860e5", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
		titleTV.setText(text);
		scrollView.setVisibility(GONE);
		titleTV.setVisibility(VISIBLE);
	}

}
