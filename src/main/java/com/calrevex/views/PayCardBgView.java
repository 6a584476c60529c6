package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fills its whole bounds with one rounded rectangle in a single colour, vote_red unless changed.
 */
public class PayCardBgView extends View {
   public static ChangeQuickRedirect changeQuickRedirect;
   private Paint mPaint;
   private int DEFAULT_COLOR;

   public PayCardBgView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      if(PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bd0b6b2f2b80c80f691cea04fbf1d5c7", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bd0b6b2f2b80c80f691cea04fbf1d5c7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
      } else {
         this.DEFAULT_COLOR = 0;
         this.DEFAULT_COLOR = context.getResources().getColor(R.color.vote_red);
         this.mPaint = new Paint();
         this.mPaint.setAntiAlias(true);
      }
   }

   public PayCardBgView(Context context) {
      // Both shorter constructors delegate to the three-argument one, so the paint and the default
      // colour are set up only there.
      this(context, (AttributeSet)null);
      if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2296a2ff82378577b62ac39176c9b546", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2296a2ff82378577b62ac39176c9b546", new Class[]{Context.class}, Void.TYPE);
      }

   }

   public PayCardBgView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
      if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5fea4d084aa6ec215e7475f6a64ad2f9", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5fea4d084aa6ec215e7475f6a64ad2f9", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
      }

   }

   public void setColor(int color) {
      if(!PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "906ae15f1a13226c6bff9a6bedcb6490", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
         try {
            this.DEFAULT_COLOR = color;
            // Redraw so onDraw picks up the new colour.
            this.invalidate();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "906ae15f1a13226c6bff9a6bedcb6490", new Class[]{Integer.TYPE}, Void.TYPE);
      }

   }

   public void setColor(String color) {
      if(!PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "5550f69b9d3d4582432705c8fbff4397", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
         try {
            // Color.parseColor throws on a null or unparseable string. That is caught here, so the
            // previous colour stays and no redraw happens.
            this.DEFAULT_COLOR = Color.parseColor(color);
            this.invalidate();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "5550f69b9d3d4582432705c8fbff4397", new Class[]{String.class}, Void.TYPE);
      }

   }

   @Override
   public void onDraw(Canvas canvas) {
      if(PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "fdad2fc869cbc84076117b95ff8cc7ff", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "fdad2fc869cbc84076117b95ff8cc7ff", new Class[]{Canvas.class}, Void.TYPE);
      } else {
         super.onDraw(canvas);
         this.mPaint.setColor(this.DEFAULT_COLOR);
         canvas.save();
         // The rectangle spans the view's current width and height, so it follows any resize.
         RectF rectf = new RectF(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
         // The corner radius is 5 raw pixels, not dp, so corners look smaller on denser screens.
         canvas.drawRoundRect(rectf, 5.0F, 5.0F, this.mPaint);
         canvas.restore();
      }
   }
}
