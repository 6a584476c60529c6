package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.base.R;
import com.calrevex.base.util.DisplayUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagePoint extends LinearLayout {
   public static ChangeQuickRedirect changeQuickRedirect;
   private Drawable guide_default;
   private Drawable guide_focus;
   private int paddingSpace;
   private LinearLayout add_marks;
   /**
    * Holds the count last passed to addView(int, Context), even if building the dots stopped
    * early.
    */
   private int curCount;

   public PagePoint(Context context) {
      super(context);
      if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4c22cb0867d643b1fec20242e8f1ee8a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4c22cb0867d643b1fec20242e8f1ee8a", new Class[]{Context.class}, Void.TYPE);
      } else {
         // This constructor leaves paddingSpace at 0, so dots get no gap unless
         // setPaddingSpaceWidth is called.
         this.curCount = 0;
         this.init(context);
      }
   }

   public PagePoint(Context context, AttributeSet attrs) {
      super(context, attrs);
      if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "96fb3219b0ab81ed21453f713b9b5667", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "96fb3219b0ab81ed21453f713b9b5667", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
      } else {
         this.curCount = 0;
         // Attributes missing from XML leave a drawable null; init then fills it with the built-in
         // default.
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PagePoint);
         this.guide_default = array.getDrawable(R.styleable.PagePoint_defaultDrawable);
         this.guide_focus = array.getDrawable(R.styleable.PagePoint_focusDrawable);
         // 10dp gap to the right of each dot, converted to pixels.
         this.paddingSpace = DisplayUtil.dip2px(context, 10.0F);
         array.recycle();
         this.init(context);
      }
   }

   public void setIcon(int resDefault, int resFocus) {
      if(!PatchProxy.isSupport(new Object[]{new Integer(resDefault), new Integer(resFocus)}, this, changeQuickRedirect, false, "d4e54a0b6e30b9f5c0e998f4ae6a84c8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         // Ids of 0 or below are ignored, so either drawable can be changed alone. Dots already
         // shown keep their old image until addView or updateMark runs again.
         if(resDefault > 0) {
            this.guide_default = this.getResources().getDrawable(resDefault);
         }

         if(resFocus > 0) {
            this.guide_focus = this.getResources().getDrawable(resFocus);
         }
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(resDefault), new Integer(resFocus)}, this, changeQuickRedirect, false, "d4e54a0b6e30b9f5c0e998f4ae6a84c8", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      }

   }

   public void setPaddingSpaceWidth(int paddingWidth) {
      this.paddingSpace = paddingWidth;
   }

   /**
    * Rebuilds the dots from scratch with the first one focused; a count of 0 or less leaves no
    * dots. Exceptions are swallowed, so a failure partway leaves fewer dots than curCount.
    */
   public void addView(int count, Context context) {
      if(!PatchProxy.isSupport(new Object[]{new Integer(count), context}, this, changeQuickRedirect, false, "127df4a358528b2c1d2062e4290960ef", 4611686018427387904L, new Class[]{Integer.TYPE, Context.class}, Void.TYPE)) {
         try {
            this.curCount = count;
            this.clearViewAll();

            for(int i = 0; i < count; ++i) {
               ImageView im = new ImageView(context);
               if(i == 0) {
                  im.setImageDrawable(this.guide_focus);
               } else {
                  im.setImageDrawable(this.guide_default);
               }

               if(this.paddingSpace > 0) {
                  // Padding goes on the right only, so the last dot also carries a trailing gap.
                  im.setPadding(0, 0, this.paddingSpace, 0);
               }

               this.add_marks.addView(im);
            }
         } catch (Exception ignored) {
            ;
         }
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(count), context}, this, changeQuickRedirect, false, "127df4a358528b2c1d2062e4290960ef", new Class[]{Integer.TYPE, Context.class}, Void.TYPE);
      }

   }

   public void clearViewAll() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f89ea07ca3d884a44af1412210e7d3e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f89ea07ca3d884a44af1412210e7d3e4", new Class[0], Void.TYPE);
      } else {
         if(this.add_marks != null) {
            this.add_marks.removeAllViews();
         }

      }
   }

   /**
    * Default drawables only replace nulls, so values from XML or setIcon win. The inflated
    * dot_marks view becomes this layout's child, and the dots go into add_marks inside it.
    */
   private void init(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "31e72c61a0fc7cfd5cb61284892894cd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "31e72c61a0fc7cfd5cb61284892894cd", new Class[]{Context.class}, Void.TYPE);
      } else {
         if(this.guide_default == null) {
            this.guide_default = this.getResources().getDrawable(R.drawable.guide_default);
         }

         if(this.guide_focus == null) {
            this.guide_focus = this.getResources().getDrawable(R.drawable.guide_focus);
         }

         LayoutInflater mInflater = LayoutInflater.from(context);
         View v = mInflater.inflate(R.layout.dot_marks, null);
         this.add_marks = (LinearLayout)v.findViewById(R.id.add_marks);
         // This is LinearLayout.addView(View), not the addView(int, Context) overload above.
         this.addView(v);
      }
   }

   public void updateMark(int position) {
      if(!PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8b54e6fc2cab346a21608903aa82d6ce", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
         // A negative index or an empty row does nothing. The index wraps around: position = 7
         // with 3 dots focuses dot 1.
         if(position >= 0 && this.add_marks.getChildCount() != 0) {
            int current = position % this.add_marks.getChildCount();

            for(int j = 0; j < this.add_marks.getChildCount(); ++j) {
               ImageView iv = (ImageView)this.add_marks.getChildAt(j);
               if(j == current) {
                  iv.setImageDrawable(this.guide_focus);
               } else {
                  iv.setImageDrawable(this.guide_default);
               }
            }

         }
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8b54e6fc2cab346a21608903aa82d6ce", new Class[]{Integer.TYPE}, Void.TYPE);
      }
   }

   public int getCurCount() {
      return this.curCount;
   }
}
