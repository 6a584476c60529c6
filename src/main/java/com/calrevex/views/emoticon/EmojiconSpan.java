package com.calrevex.views.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Emoji span drawn from an asset image as an mSize square. Its drawable cache and draw are
 * separate from those in DynamicDrawableSpan.
 */
public class EmojiconSpan extends DynamicDrawableSpan {
	private Context mContext;
	private int mSize;
	private String emojiFile;
	public static ChangeQuickRedirect changeQuickRedirect;
    public EmojiconSpan(Context context,String emojiFile,int size,int textLineSpace) {
		super(DynamicDrawableSpan.ALIGN_BASELINE);
        if(PatchProxy.isSupport(new Object[]{context,emojiFile,new Integer(size),new Integer(textLineSpace)},this,changeQuickRedirect,false, "eece42c27c9219577a06c932c77d4131",6917529027641081856L,new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context,emojiFile,new Integer(size),new Integer(textLineSpace)},this,changeQuickRedirect,false, "eece42c27c9219577a06c932c77d4131",new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE},Void.TYPE);
        }else {
            mContext = context;
            this .emojiFile = emojiFile;
            // A size of 0 means the default emoji size from resources.
            if (size == 0) {
                mSize = context.getResources().getDimensionPixelSize(R.dimen.emoji_default_size);
            }else{
                mSize = size;
            }
            setTextLineSpace(0);
        }

    }

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if(PatchProxy.isSupport(new Object[]{canvas,text,new Integer(start),new Integer(end),new Float(x),new Integer(top),new Integer(y),new Integer(bottom),paint},this,changeQuickRedirect,false, "d7f7e85f06ab8c65bf5a0ef1a46d5fa3",4611686018427387904L,new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{canvas,text,new Integer(start),new Integer(end),new Float(x),new Integer(top),new Integer(y),new Integer(bottom),paint},this,changeQuickRedirect,false, "d7f7e85f06ab8c65bf5a0ef1a46d5fa3",new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class},Void.TYPE);
        }else {
            Drawable b = getCachedDrawable();
            canvas.save();

            // Drawing starts at the top of the line, without the parent's centring or line-space
            // offset.
            canvas.translate(x, top);
            b.draw(canvas);
            canvas.restore();
        }

	}
	
	/**
	 * The parent's getSize uses the parent's own weak cache. The asset may therefore be decoded
	 * once for measuring and again here for drawing, and both copies get the same bounds.
	 */
	private Drawable getCachedDrawable() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false, "816dc520c68f5f5a3406e29baf39fd69",4611686018427387904L,new Class[0],Drawable.class)){
            return (Drawable) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false, "816dc520c68f5f5a3406e29baf39fd69",new Class[0],Drawable.class);
        }else {
            WeakReference<Drawable> wr = mDrawableRef;
            Drawable d = null;

            if (wr != null)
                d = wr.get();

            if (d == null) {
                d = getDrawable();
                mDrawableRef = new WeakReference<Drawable>(d);
            }

            return d;
        }

	}

	private WeakReference<Drawable> mDrawableRef;

    @Override
	public Drawable getDrawable() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false, "ffe7ce73a2b063b044c9bc508518ddf7",4611686018427387904L,new Class[0],Drawable.class)){
            return (Drawable) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false, "ffe7ce73a2b063b044c9bc508518ddf7",new Class[0],Drawable.class);
        }else {
            Drawable drawable = null;
            InputStream is = null;
            try {
                is = mContext.getAssets().open(emojiFile);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                drawable.setBounds(0, 0, mSize, mSize);
            } catch (Exception e) {

                // Any failure, such as a missing asset, falls back to a transparent drawable whose
                // bounds are never set, so the span measures 0 wide.
                drawable = mContext.getResources().getDrawable(R.color.transparent);

            } finally {

                // The stream is closed on success and failure alike; a failed close is only
                // logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return drawable;
        }

	}

}
