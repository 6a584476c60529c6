package com.calrevex.views.emoticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calrevex.R;
import com.calrevex.util.WalaContentTool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * EditText that turns emoji text into image spans whenever text is set or changed. It inserts
 * pictures as img markup covered by an ImageSpan.
 */
public class EmojiconEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mEmojiconSize;
    private int mLineSpace;

    public EmojiconEditText(Context context) {
        super(context);
        // When a Robust patch is registered for a method, PatchProxy runs the patched code and the
        // rest of the method is skipped. Here that includes setting mEmojiconSize.
        if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false, "9bec8e4005cffa71d5ba1b3bce5e42bd",6917529027641081856L,new Class[]{Context.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false, "9bec8e4005cffa71d5ba1b3bce5e42bd",new Class[]{Context.class},Void.TYPE);
        }else {
            // This constructor skips init, so mLineSpace stays 0 and the emoji size follows the
            // text size.
            mEmojiconSize = (int) getTextSize();
        }
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(PatchProxy.isSupport(new Object[]{context,attrs},this,changeQuickRedirect,false, "00f0ca204d4151919ba058af600f4196",6917529027641081856L,new Class[]{Context.class, AttributeSet.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context,attrs},this,changeQuickRedirect,false, "00f0ca204d4151919ba058af600f4196",new Class[]{Context.class, AttributeSet.class},Void.TYPE);
        }else {
            init(attrs);
        }

    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(PatchProxy.isSupport(new Object[]{context,attrs,new Integer(defStyle)},this,changeQuickRedirect,false, "9b4c85ef2e13d321bb2c1e02b531ead3",6917529027641081856L,new Class[]{Context.class, AttributeSet.class, Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context,attrs,new Integer(defStyle)},this,changeQuickRedirect,false, "9b4c85ef2e13d321bb2c1e02b531ead3",new Class[]{Context.class, AttributeSet.class, Integer.TYPE},Void.TYPE);
        }else {
            init(attrs);
        }

    }

    private void init(AttributeSet attrs) {
        if(PatchProxy.isSupport(new Object[]{attrs},this,changeQuickRedirect,false, "8bdca69523488a0679ad3084b2eb70d1",4611686018427387904L,new Class[]{AttributeSet.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{attrs},this,changeQuickRedirect,false, "8bdca69523488a0679ad3084b2eb70d1",new Class[]{AttributeSet.class},Void.TYPE);
        }else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            // attribute index 0: emoji size, index 3: line space
            mEmojiconSize = (int) a.getDimension(0, getTextSize());
            mLineSpace = a.getDimensionPixelSize(3, 0);
            a.recycle();
            // The TextView constructor already called setText before mEmojiconSize and mLineSpace
            // were read, so that pass saw both as 0. Passing the current text through setText
            // again rebuilds it with the sizes from the attributes.
            setText(getText());
        }

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if(PatchProxy.isSupport(new Object[]{text,new Integer(start),new Integer(lengthBefore),new Integer(lengthAfter)},this,changeQuickRedirect,false, "542c169ea0ab29857b7c3d8e97ccb800",4611686018427387904L,new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{text,new Integer(start),new Integer(lengthBefore),new Integer(lengthAfter)},this,changeQuickRedirect,false, "542c169ea0ab29857b7c3d8e97ccb800",new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},Void.TYPE);
        }else {
            // Spans are added to the live editable from getText(), not to the text argument.
            WalaContentTool.addEmojis(getContext(), getText(), mEmojiconSize, 0, start);
        }

    }

    public void setEmojiconSize(int pixels) {
        // The size is passed by value at each conversion, so only later conversions use the new
        // value.
        this .mEmojiconSize = pixels;
    }

    /**
     * 插入图片
     */
    public void insertPics(String uri, String src) {
        if(PatchProxy.isSupport(new Object[]{uri,src},this,changeQuickRedirect,false, "c564ecd89ff000b43ea10e7042cf03f2",4611686018427387904L,new Class[]{String.class, String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{uri,src},this,changeQuickRedirect,false, "c564ecd89ff000b43ea10e7042cf03f2",new Class[]{String.class, String.class},Void.TYPE);
        }else {

            String imagePath = uri.replace("file://", "");
            Bitmap b = BitmapFactory.decodeFile(imagePath);
            if (b == null) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
            //建立一个SpannableString对象
            ImageSpan is = new ImageSpan(getContext(), bitmap);//建立图片的解析类
            //生成HTML标记的文本
            String htmlText = "<img src=\"" + src + "\" filesize=\"" +
                          bitmap.getWidth() + ":" + bitmap.getHeight()+"\" local=\"" + imagePath + "\" />";

            SpannableString spannableString = new SpannableString(htmlText);
            // EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge out of the image span.
            spannableString.setSpan(is, 0, htmlText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//由0~htmltext的长度，用is解析

            //设置到EditText里面
            int index = getSelectionStart();//获取光标所在位置
            Editable edit_text = getEditableText();//创建一个edit对象
            // A negative index means there is no cursor, and an index at or past the end counts as
            // the end.
            if (index < 0 || index >= edit_text.length()) {//输入到末尾
                edit_text.append(spannableString);
                edit_text.append("\n");
                setSelection(edit_text.toString().length());//设置光标的位置
            } else {//否则让图片插在应该插在的位置
                edit_text.insert(index, spannableString);
                // The newline always goes to the end of the whole text, not directly after the
                // image.
                edit_text.append("\n");
                // The cursor goes to index + 1 + markup length, e.g. 5 + 1 + 60 = 66. This stays
                // in bounds because the old text was longer than index and a newline was also
                // appended.
                setSelection(index+1 + spannableString.length());//设置光标的位置
            }

        }

    }
    public void insertPics(final String url) {
        if(PatchProxy.isSupport(new Object[]{url},this,changeQuickRedirect,false, "793545120b9678680fdcb08183e5eda1",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{url},this,changeQuickRedirect,false, "793545120b9678680fdcb08183e5eda1",new Class[]{String.class},Void.TYPE);
        }else {
            // Glide loads asynchronously, so the cursor position is read when the bitmap arrives,
            // not when this method is called.
            Glide.with(getContext())
                                       .load(url)
                                       .asBitmap()
                                       .into(new SimpleTarget<Bitmap>() {
                                           @Override
                                           public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                               if(PatchProxy.isSupport(new Object[]{resource,glideAnimation},this,changeQuickRedirect,false, "f9b24ea099d2315424f0cf93950227ba",4611686018427387904L,new Class[]{Bitmap.class, GlideAnimation.class},Void.TYPE)){
                                                   PatchProxy.accessDispatch(new Object[]{resource,glideAnimation},this,changeQuickRedirect,false, "f9b24ea099d2315424f0cf93950227ba",new Class[]{Bitmap.class, GlideAnimation.class},Void.TYPE);
                                               }else {
                                                   ImageSpan is = new ImageSpan(getContext(), resource);//建立图片的解析类
                                                   int byteCount = resource.getWidth();
                                                   int byteCount1 = resource.getHeight();
                                                   // This is the same markup as the file variant, but
                                                   // with the loaded bitmap's width:height and a single
                                                   // space as local.
                                                   String htmlText = "<img src=\"" + url + "\" filesize=\"" +
                                                           byteCount + ":" + byteCount1 + "\" local=\" \" />";

                                                   SpannableString spannableString = new SpannableString(htmlText);
                                                   spannableString.setSpan(is, 0, htmlText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//由0~htmltext的长度，用is解析

                                                   int index = getSelectionStart();//获取光标所在位置
                                                   Editable edit_text = getEditableText();//创建一个edit对象
                                                   if (index < 0 || index >= edit_text.length()) {//输入到末尾
                                                       edit_text.append(spannableString);
                                                       edit_text.append("\n");
                                                       setSelection(edit_text.toString().length());//设置光标的位置
                                                   } else {//否则让图片插在应该插在的位置
                                                       edit_text.insert(index, spannableString);
                                                       edit_text.append("\n");
                                                       setSelection(index+1 + spannableString.length());//设置光标的位置
                                                   }

                                               }
                                           }
                                       });

        }

    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        if(PatchProxy.isSupport(new Object[]{text,type},this,changeQuickRedirect,false, "9df7c1b7c12958dd60c7cde31068c6a4",4611686018427387904L,new Class[]{CharSequence.class, BufferType.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{text,type},this,changeQuickRedirect,false, "9df7c1b7c12958dd60c7cde31068c6a4",new Class[]{CharSequence.class, BufferType.class},Void.TYPE);
        }else {
            // Only the plain string goes on, so spans on the incoming text, image spans included,
            // are dropped. Only what toEmojiSpannable builds from the string is kept. text must be
            // non-null.
            Spannable spannable = WalaContentTool.toEmojiSpannable(getContext(), text.toString(), mEmojiconSize, mLineSpace);
            super .setText(spannable, type);
        }

    }
}
