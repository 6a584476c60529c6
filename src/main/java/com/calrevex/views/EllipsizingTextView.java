package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WalaContentTool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * TextView that cuts its text to maxLines on every draw and appends its own ellipsis marker; the
 * static helpers do the same for any TextView by building a spannable. Every method first asks
 * PatchProxy whether a replacement is registered in changeQuickRedirect; if one is, the call is
 * handed off and the body below is skipped.
 */
public class EllipsizingTextView extends TextView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String ELLIPSIS;
	private String ELLIPSISADD;
	
	private int maxLines;
	private boolean maxLinesStored;
	private float lineSpacingMultiplier;
	private float lineAdditionalVerticalPadding;
	private boolean lineSpacingStored;
	private boolean isWala;
	
	private Context mContext;

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When a patch takes the constructor, the field setup below never runs, so the patch must
		// set these fields itself.
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aeb0c847b48a0121610fee136b345c85", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aeb0c847b48a0121610fee136b345c85", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
			return;
		}
		// These assignments run after super(), so they keep any values that setMaxLines or
		// setLineSpacing stored during super().
		ELLIPSIS = "... ";
		ELLIPSISADD = "...";
		// -1 means no line limit: no truncation is done.
		maxLines = maxLinesStored ? maxLines : -1;
		lineSpacingMultiplier = lineSpacingStored ? lineSpacingMultiplier : 1.0f;
		lineAdditionalVerticalPadding = lineSpacingStored ? lineAdditionalVerticalPadding : 0.0f;
		isWala = true;
		mContext = context;
	}

	@Override
	public void setMaxLines(int maxlines) {
		if (PatchProxy.isSupport(new Object[]{new Integer(maxlines)}, this, changeQuickRedirect, false, "28f14bea77346e906cb87e486b3b5428", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(maxlines)}, this, changeQuickRedirect, false, "28f14bea77346e906cb87e486b3b5428", new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}
		super.setMaxLines(maxlines);

		// Mirrored here because getMaxLines returns this field and onDraw truncates to it.
		maxLines = maxlines;
		maxLinesStored = true;
	}
	
	/**
	 * Replaces both markers. The flag decides whether setText goes through WalaContentTool (true)
	 * or drops the final character (false).
	 */
	public void setReadUp(boolean isReadUp){
		ELLIPSIS = "...    . ";
		ELLIPSISADD = "...    .";
		isWala = isReadUp;
	}

	@Override
	public int getMaxLines() {

		return maxLines;
	}

	/**
	 * Set the lines of text we need to space out The first is spacing add
	 * and the second is spacing multiplier
	 */
	@Override
	public void setLineSpacing(float add, float mult) {
		if (PatchProxy.isSupport(new Object[]{new Float(add), new Float(mult)}, this, changeQuickRedirect, false, "3b0d7eba921d891a444c85e4ff65950e", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Float(add), new Float(mult)}, this, changeQuickRedirect, false, "3b0d7eba921d891a444c85e4ff65950e", new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
			return;
		}
		// Kept so createWorkingLayout measures with the same spacing the view draws with;
		// otherwise the computed line breaks could differ from the drawn ones.
		this.lineAdditionalVerticalPadding = add;
		this.lineSpacingMultiplier = mult;
		lineSpacingStored = true;
		super.setLineSpacing(add, mult);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "d08ed2dde6452e4141aa523187e4658a", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "d08ed2dde6452e4141aa523187e4658a", new Class[]{Canvas.class}, Void.TYPE);
			return;
		}
		// Truncating before super.onDraw means the first frame already shows the shortened text.
		// The setText inside triggers another layout and draw. Once the view shows no more than
		// maxLines lines of non-empty text, the check below fails and no further setText happens.
		resetTextWithDefaultLine(maxLines);
		super.onDraw(canvas);
	}

	private void resetTextWithDefaultLine(int defaultLine) {
		if (PatchProxy.isSupport(new Object[]{new Integer(defaultLine)}, this, changeQuickRedirect, false, "e94ffef13eeb8f2f8046fb2e605d7c78", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(defaultLine)}, this, changeQuickRedirect, false, "e94ffef13eeb8f2f8046fb2e605d7c78", new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}
		String orginText = getText().toString();
		// Also entered for empty text and whenever defaultLine is -1, since a line count is never
		// below 0.
		if (TextUtils.isEmpty(orginText) || getLineCount() > defaultLine) {
			String workingTextCopy = orginText;
			if (defaultLine != -1) {
				Layout layout = createWorkingLayout(orginText);
				if (layout.getLineCount() > defaultLine) {
					// Keeps everything up to the end of the last allowed line; e.g. defaultLine 3
					// cuts at getLineEnd(2).
					workingTextCopy = orginText.substring(0, layout.getLineEnd(defaultLine - 1)).trim();
					// Drops one character per pass (lastSpace is the last index, not a space)
					// until the text plus ELLIPSIS fits, and stops once the text is empty.
					// ELLIPSIS is one character longer than ELLIPSISADD in both settings, so the
					// marker appended below also fits.
					while (createWorkingLayout(workingTextCopy + ELLIPSIS).getLineCount() > defaultLine) {
						int lastSpace = workingTextCopy.length() - 1;
	                    if (lastSpace == -1) {
	                        break;
	                    }
	                    workingTextCopy = workingTextCopy.substring(0, lastSpace);
					}
					// Drop a trailing, cut-off "[...]" tag near the end
					int indexOfSquare = workingTextCopy.lastIndexOf('[');
					// Example: length 20 with '[' at 16 cuts the text to 16 characters. With no
					// '[' the index is -1, which also passes for texts of 4 or fewer characters;
					// substring then throws and the catch keeps the text.
					if(indexOfSquare >= workingTextCopy.length() -5){
						try {
							workingTextCopy = workingTextCopy.substring(0,indexOfSquare);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					workingTextCopy += ELLIPSISADD;
				}
			}
			// Compares characters only, so text already shown (styled or not) is left in place.
			if (!workingTextCopy.equals(getText().toString())) {
				
				try {
					if(isWala){				
						setText(WalaContentTool.formatContent(mContext, workingTextCopy));
					}else if(StringUtils2.isNotEmpty(workingTextCopy)) {
						// Removes the last character, which after truncation is the final
						// character of ELLIPSISADD. Any exception here leaves the previous text in
						// place.
						setText(workingTextCopy.substring(0, workingTextCopy.length() - 1));
					}
				} catch (Exception e) {
				}
			}
		}
	}

	private Layout createWorkingLayout(String workingText) {
		if (PatchProxy.isSupport(new Object[]{workingText}, this, changeQuickRedirect, false, "46b6aec82d3f3a6a8bbcd8544bd8ac8e", 4611686018427387904L, new Class[]{String.class}, Layout.class)) {
			return (Layout)PatchProxy.accessDispatch(new Object[]{workingText}, this, changeQuickRedirect, false, "46b6aec82d3f3a6a8bbcd8544bd8ac8e", new Class[]{String.class}, Layout.class);
		}
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Not measured yet: fall back to the screen width minus 70dp
		if (viewWidth == 0) {
			if(mContext!=null){
				viewWidth = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 70.0f);				
			}
		}
		// Uses the view's own paint and stored spacing so these line breaks match the drawn ones.
		return new StaticLayout(workingText, getPaint(), viewWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineAdditionalVerticalPadding, false);
	}
	

	/**
	 * Formats text with WalaContentTool and cuts it to maxLines lines of the given width.
	 * Measuring uses 14sp and 1.4 line spacing, not any view's paint. isShortAdd overrides the
	 * isWala markers. Returns the formatted text unchanged when maxLines is -1 or it already fits.
	 */
	public static SpannableString getEllipsizeText(Context mmContext,String text,int width,int maxLines,boolean isWala,boolean isShortAdd) {
		if (PatchProxy.isSupport(new Object[]{mmContext, text, new Integer(width), new Integer(maxLines), new Byte(isWala ? (byte) 1 : (byte) 0), new Byte(isShortAdd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0c97dd9c6f251c5c2d5a1bc088220fe9", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, SpannableString.class)) {
			return (SpannableString)PatchProxy.accessDispatch(new Object[]{mmContext, text, new Integer(width), new Integer(maxLines), new Byte(isWala ? (byte) 1 : (byte) 0), new Byte(isShortAdd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0c97dd9c6f251c5c2d5a1bc088220fe9", new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, SpannableString.class);
		}
		String ellipsis = "... ";
		String ellipsisAdd = "...";
		if(isWala){
			ellipsis = "...   ";
			ellipsisAdd = "... ";
		}
		if(isShortAdd){
			ellipsis = "...";
			ellipsisAdd = "....";
		}
		SpannableString contentStr = WalaContentTool.formatSpannable(mmContext, text, 50, 10);
		if(maxLines!=-1){
			Layout layout = createWorkingLayout(mmContext, contentStr,width,DensityUtil.sp2px(mmContext, 14.0f));
			if (layout.getLineCount() > maxLines) {
				contentStr = (SpannableString) contentStr.subSequence(0, layout.getLineEnd(maxLines - 1));
					// Concatenating with a String yields plain text, so this loop measures without
					// spans.
					while (createWorkingLayout(mmContext, contentStr+ ellipsis,width,DensityUtil.sp2px(mmContext, 14.0f)).getLineCount() > maxLines) {
						int lastSpace = contentStr.length() - 1;
						if (lastSpace == -1) {
							break;
						}
						contentStr = (SpannableString) contentStr.subSequence(0, lastSpace);
					}
				SpannableStringBuilder ssb = new SpannableStringBuilder(contentStr);
				ssb.append(Html.fromHtml(ellipsisAdd));
				return new SpannableString(ssb);
			}				
		}
		
		return contentStr;
	}
	
    /**
     * Builds a fresh paint on each call; mItemFontSize is in pixels.
     */
    private static Layout createWorkingLayout(Context context,CharSequence workingText,int width,int mItemFontSize) {
    	if (PatchProxy.isSupport(new Object[]{context, workingText, new Integer(width), new Integer(mItemFontSize)}, null, changeQuickRedirect, true, "b9f8aa952a38db979f7647f4f18f4ece", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE}, Layout.class)) {
			return (Layout)PatchProxy.accessDispatch(new Object[]{context, workingText, new Integer(width), new Integer(mItemFontSize)}, null, changeQuickRedirect, true, "b9f8aa952a38db979f7647f4f18f4ece", new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE}, Layout.class);
		}
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.density = context.getResources().getDisplayMetrics().density;
        paint.setTextScaleX(1);
        paint.setTextSize(mItemFontSize);
        Layout layout = new StaticLayout(workingText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.4f, 0.0f, false);
        return layout;
    }
    
	/**
	 * Before layout the width is 0, so the work is posted to run after the view has been measured.
	 * Max lines then comes from the view's height at that time.
	 */
	public static void setText(final Context context,final String text, final TextView tv){
		if (PatchProxy.isSupport(new Object[]{context, text, tv}, null, changeQuickRedirect, true, "bdd296be6e73b11f47e627bba1298089", 4611686018427387904L, new Class[]{Context.class, String.class, TextView.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, text, tv}, null, changeQuickRedirect, true, "bdd296be6e73b11f47e627bba1298089", new Class[]{Context.class, String.class, TextView.class}, Void.TYPE);
			return;
		}
		int width = tv.getWidth();
		if(width==0){
			tv.post(new Runnable() {
				public void run() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a91f24990693f50bdd697b16ca892e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a91f24990693f50bdd697b16ca892e0", new Class[0], Void.TYPE);
						return;
					}
					tv.setText(getEllipsizeText(context, text, tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(), getDefaultMaxLine(tv), true, false));
				}
			});						
		}else{
			tv.setText(getEllipsizeText(context, text,width - tv.getPaddingLeft() - tv.getPaddingRight(), getDefaultMaxLine(tv), true, false));					
		}
	}
	
	private static int getDefaultMaxLine(TextView tvTalk) {
		if (PatchProxy.isSupport(new Object[]{tvTalk}, null, changeQuickRedirect, true, "92992a18152b3fbb495e5d2f990cb42f", 4611686018427387904L, new Class[]{TextView.class}, Integer.TYPE)) {
			return (Integer)PatchProxy.accessDispatch(new Object[]{tvTalk}, null, changeQuickRedirect, true, "92992a18152b3fbb495e5d2f990cb42f", new Class[]{TextView.class}, Integer.TYPE);
		}
		// Counts the lines that fit in the view height, rounded down: a height of 210 px with a
		// line height of 40 gives 5. Below API 16, or with a zero line height, 5 is used.
		int defaultMaxLines = 5;
		int lineHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			lineHeight = tvTalk.getLineHeight();
			if (lineHeight != 0) {
				defaultMaxLines = tvTalk.getHeight() / lineHeight;
			}
		}
		return defaultMaxLines;
	}
}
