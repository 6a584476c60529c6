package com.calrevex.views;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Toast with a pointer marker, placed so the pointer lines up with a given screen point.
 */
public class PointToast extends Toast {
   public static ChangeQuickRedirect changeQuickRedirect;
   private TextView message;
   private LayoutInflater mInflater;
   private View point;
   private Context context;
   private View panel;

   public PointToast(Context context) {
      super(context);
      if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "99ac2dd29bdbf9fe7c0fd05ee127b9ae", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "99ac2dd29bdbf9fe7c0fd05ee127b9ae", new Class[]{Context.class}, Void.TYPE);
      } else {
         this.context = context;
         this.mInflater = LayoutInflater.from(context);
         this.panel = this.mInflater.inflate(R.layout.point_toast, (ViewGroup)null);
         this.message = (TextView)this.panel.findViewById(R.id.message);
         this.point = this.panel.findViewById(R.id.point);
         ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams)this.message.getLayoutParams();
         // The message is offset by info_item minus 1px; setPoint halves the same dimension for
         // pointWith.
         lp1.topMargin = context.getResources().getDimensionPixelSize(R.dimen.info_item) - 1;
         this.setView(this.panel);
      }
   }

   /**
    * The offsets are measured from the screen's top-left corner. Set
    * the point before showing the toast.
    */
   public void setPoint(Point p) {
      if(!PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "0a312a0ee99987b095d52e1a08852f89", 4611686018427387904L, new Class[]{Point.class}, Void.TYPE)) {
         int space = this.context.getResources().getDimensionPixelSize(R.dimen.info_item_space);
         int width = this.context.getResources().getDimensionPixelSize(R.dimen.toast_width);
         int pointWith = this.context.getResources().getDimensionPixelSize(R.dimen.info_item) / 2;
         // Start of the inner area when the toast is centred. Example: screen 1080, width 600,
         // space 20 gives 240 + 20 = 260.
         int left = (ScreenUtil.getScreenWidth(this.context) - width) / 2 + space;
         // Middle case: the toast stays centred and only the pointer moves. Example: p.x = 500,
         // pointWith = 10 gives leftMargin 20 + 240 - 10 = 250.
         if(p.x >= left + pointWith * 2 && p.x <= left + width - pointWith * 2) {
            this.setGravity(Gravity.TOP | Gravity.LEFT, left - space, p.y);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.point.getLayoutParams();
            lp.leftMargin = space + (p.x - left) - pointWith;
         } else if(p.x < left) {
            this.setGravity(Gravity.TOP | Gravity.LEFT, p.x, p.y);
            ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams)this.point.getLayoutParams();
            lp1.leftMargin = space;
         } else {
            this.setGravity(Gravity.TOP | Gravity.LEFT, p.x - width + space + pointWith, p.y);
            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams)this.point.getLayoutParams();
            lp2.leftMargin = width - pointWith * 2 - space;
         }

      } else {
         PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "0a312a0ee99987b095d52e1a08852f89", new Class[]{Point.class}, Void.TYPE);
      }
   }

   public void setMessage(String msg) {
      if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "48387fe293404a64caffc59c61289057", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "48387fe293404a64caffc59c61289057", new Class[]{String.class}, Void.TYPE);
      } else {
         this.message.setText(msg);
      }
   }

   public void setMessage(int resid) {
      if(PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "41a2c4a2ce0d0ad3935fb8fdce191521", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "41a2c4a2ce0d0ad3935fb8fdce191521", new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         this.message.setText(resid);
      }
   }
}
