package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Vertical image-over-text pair inflated from view_imagewithtext. Each method first offers the
 * call to PatchProxy, and when it reports support, the dispatched body runs instead of the local
 * one.
 */
public class ImageWithTextView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
	private ImageView img;
	private TextView txt;

	public ImageWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "00ddaf17fe25990f7e63ec142fed4a3e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "00ddaf17fe25990f7e63ec142fed4a3e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
		// Orientation and gravity are set before inflating so the inflated children are laid out
		// centred. setLayoutGravity later replaces the CENTER value.
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		// Passing this as root attaches the inflated views, so the lookups below find them as
		// descendants.
		LayoutInflater.from(context).inflate(R.layout.view_imagewithtext, this);
		img = (ImageView) findViewById(R.id.image_text_image);
		txt = (TextView) findViewById(R.id.image_text_text);
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageWithTextView);
		// attribute indices: 0 image, 1 text, 2 minimum text width
		if (typeArray.hasValue(0)) {
			// A reference that resolves to no drawable leaves the image from the layout untouched.
			Drawable drawable = typeArray.getDrawable(0);
			if (drawable != null) {
				img.setImageDrawable(drawable);
			}
		}
		if (typeArray.hasValue(2)) {
			// The dimension is truncated to whole pixels. With the attribute absent, the TextView
			// keeps its own minimum width.
			int minWidth = typeArray.getDimensionPixelOffset(2, 0);
			txt.setMinWidth(minWidth);
		}
		if (typeArray.hasValue(1)) {
			txt.setText(typeArray.getString(1));
		}
		// The TypedArray must not be read after recycle.
		typeArray.recycle();
	}

	public void setImgResource(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "31b611d63623e9821a5a60656f38e051", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "31b611d63623e9821a5a60656f38e051", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
		img.setImageResource(resId);
	}

	public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "42a42c7813745d14ada34cf1daac14ac", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "42a42c7813745d14ada34cf1daac14ac", new Class[]{String.class}, Void.TYPE);
            return;
        }
		txt.setText(text);
	}

	/**
	 * Zero or negative clears the text instead of showing a count; e.g. 0 and -3 both give "",
	 * while 12 goes through StringUtils2.intToString.
	 */
	public void setTextWithInt(int positive) {
        if (PatchProxy.isSupport(new Object[]{new Integer(positive)}, this, changeQuickRedirect, false, "0e04e6d8de28a241a09b1d3e9591594e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(positive)}, this, changeQuickRedirect, false, "0e04e6d8de28a241a09b1d3e9591594e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
		if (positive <= 0) {
			txt.setText("");
		} else {
			txt.setText(StringUtils2.intToString(positive));
		}
	}

	/**
	 * The int is a string resource id, not a number to display; pass numbers to setTextWithInt.
	 */
	public void setText(int text_res_id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(text_res_id)}, this, changeQuickRedirect, false, "c9052d320b1901dd08ed576b59b927d4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(text_res_id)}, this, changeQuickRedirect, false, "c9052d320b1901dd08ed576b59b927d4", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
		txt.setText(text_res_id);
	}

	public void setTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "7f585dc37ea355da1ebfb66f088d472d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "7f585dc37ea355da1ebfb66f088d472d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
		txt.setTextColor(color);
	}

	public void setLayoutGravity(int gravity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, "981d984f616f77d50db26f1470e10881", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, "981d984f616f77d50db26f1470e10881", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
		setGravity(gravity);
	}

	/**
	 * TextView.setTextSize(float) takes scaled pixels (sp).
	 */
	public void setTextSize(float size) {
        if (PatchProxy.isSupport(new Object[]{new Float(size)}, this, changeQuickRedirect, false, "b2072da97e1b331a3a3127fdcce81b58", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(size)}, this, changeQuickRedirect, false, "b2072da97e1b331a3a3127fdcce81b58", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
		txt.setTextSize(size);
	}
	
	/**
	 * Width and height are pixels or LayoutParams.MATCH_PARENT / WRAP_CONTENT. The params exist
	 * because the image was inflated into a parent.
	 */
	public void setImageParams(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "3ae50d244f8045e0c1f2127b97063b76", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "3ae50d244f8045e0c1f2127b97063b76", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
		ViewGroup.LayoutParams mParams = img.getLayoutParams();
		mParams.width = width;
		mParams.height = height;
		// Setting the params back is what requests a new layout; changing the fields alone does
		// not.
		img.setLayoutParams(mParams);
	}
}
