package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.usercenter.CinemaTrafficInfoActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.util.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoScrollListview extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<String> values;
    private Context mContext;
    private LayoutInflater mInflater;
    private int curChild;
    public WeakHandler mHandler;
    private Runnable runnable;

    public AutoScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When a patch applies, its dispatch replaces the body and the fields below stay unset.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bad113653d27fa78d284a8052168fe1f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bad113653d27fa78d284a8052168fe1f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.values = new ArrayList<>();
        this.curChild = 0;
        this.mHandler = new WeakHandler();
        this.runnable = createScrollRunnable();
        Init(context);
    }

    public AutoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d46024439710c6a8e410910e531c084d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d46024439710c6a8e410910e531c084d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.values = new ArrayList<>();
        this.curChild = 0;
        this.mHandler = new WeakHandler();
        this.runnable = createScrollRunnable();
        Init(context);
    }

    public AutoScrollListview(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d967177d841721bbf6083b9a5e7e11bd", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d967177d841721bbf6083b9a5e7e11bd", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.values = new ArrayList<>();
            this.curChild = 0;
            this.mHandler = new WeakHandler();
            this.runnable = createScrollRunnable();
            Init(context);
        }
    }

    /* Slides the current row up and out, slides the next row in, then schedules itself again. */
    private Runnable createScrollRunnable() {
        return new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1574695de0eb60093a7a22f9d24bb884", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1574695de0eb60093a7a22f9d24bb884", new Class[0], Void.TYPE);
                    return;
                }
                // Moves the current row up by the view's full height over 200 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -AutoScrollListview.this.getHeight());
                translateAnimation.setDuration(200L);
                AutoScrollListview.this.getChildAt(AutoScrollListview.this.curChild).startAnimation(translateAnimation);
                AutoScrollListview.this.curChild++;
                // Wraps to the first row, so with three rows curChild runs 0, 1, 2, 0.
                if (AutoScrollListview.this.curChild >= AutoScrollListview.this.values.size()) {
                    AutoScrollListview.this.curChild = 0;
                }
                // Moves the next row up from one full height below into place, starting 20 ms
                // after the outgoing slide.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, AutoScrollListview.this.getHeight(), 0.0f);
                translateAnimation2.setDuration(200L);
                translateAnimation2.setStartOffset(20L);
                AutoScrollListview.this.getChildAt(AutoScrollListview.this.curChild).startAnimation(translateAnimation2);
                AutoScrollListview.this.showChild(AutoScrollListview.this.curChild);
                // The loop re-posts itself every 3000 ms until endScroll removes it.
                AutoScrollListview.this.mHandler.postDelayed(AutoScrollListview.this.runnable, 3000L);
            }
        };
    }

    private void Init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3783cb2aa5e995506eedd170a1ab83ba", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3783cb2aa5e995506eedd170a1ab83ba", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void StartSroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb60cd73a26ce3800d8583cd59812a14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb60cd73a26ce3800d8583cd59812a14", new Class[0], Void.TYPE);
            return;
        }
        // Clears any pending post first, so repeated calls never run two loops at once.
        endScroll();
        // A single row has nothing to cycle to, so no loop is posted.
        if (this.values.size() > 1) {
            this.mHandler.postDelayed(this.runnable, 3000L);
        }
    }

    public void endScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12eeeab4df368213215208e6a37a7066", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12eeeab4df368213215208e6a37a7066", new Class[0], Void.TYPE);
        } else if (this.runnable != null) {
            this.mHandler.removeCallbacks(this.runnable);
        }
    }

    public void showChild(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "9d51ff7f40715e57d430a262622e4a57", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "9d51ff7f40715e57d430a262622e4a57", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // An index past the last child is ignored and visibility stays unchanged.
        if (index < getChildCount()) {
            for (int child = 0; child < getChildCount(); child++) {
                // Hidden rows keep their layout space.
                getChildAt(child).setVisibility(View.INVISIBLE);
            }
            getChildAt(index).setVisibility(View.VISIBLE);
        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * When a patch applies, its dispatch runs and the constructor does nothing else.
         */
        public MyOnClickListener() {
            if (PatchProxy.isSupport(new Object[]{AutoScrollListview.this}, this, changeQuickRedirect, false, "8656fc877224b24ad59dc272239b6ab7", 6917529027641081856L, new Class[]{AutoScrollListview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AutoScrollListview.this}, this, changeQuickRedirect, false, "8656fc877224b24ad59dc272239b6ab7", new Class[]{AutoScrollListview.class}, Void.TYPE);
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7c2420b95e96b31e5e24088f8b4dfcca", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7c2420b95e96b31e5e24088f8b4dfcca", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Reads the row at curChild, not the clicked view, which matches because only that row
            // is visible.
            String trafficInfo = AutoScrollListview.this.values.get(AutoScrollListview.this.curChild);
            Intent intent = new Intent(AutoScrollListview.this.getContext(), CinemaTrafficInfoActivity.class);
            intent.putExtra("traffic_info", trafficInfo);
            AutoScrollListview.this.getContext().startActivity(intent);
            // The cast fails when the context is not an Activity; the transition is then skipped
            // and the click still proceeds.
            try {
                ((Activity) AutoScrollListview.this.getContext()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } catch (Exception e) {
            }
            AutoScrollListview.this.uploadGAEvent("SetRoute");
        }
    }

    /**
     * Parses a JSON array of objects with "name" and "value" and adds one row per distinct name.
     * Rows go into a HashMap first, so a repeated name keeps only its last value and row order
     * follows HashMap iteration, not array order. A parse error keeps the entries read before it.
     * Returns false when nothing was read. Each call appends, so a second call adds to the
     * existing rows.
     */
    public boolean Init(Context context, String json) {
        if (PatchProxy.isSupport(new Object[]{context, json}, this, changeQuickRedirect, false, "3fdf4931b1e50e13742a4292ba5f2144", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, json}, this, changeQuickRedirect, false, "3fdf4931b1e50e13742a4292ba5f2144", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        HashMap hashMap = new HashMap();
        try {
            JSONArray jSONArray = new JSONArray(json);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                hashMap.put(jSONObject.getString("name"), jSONObject.getString("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hashMap.size() > 0) {
            Iterator it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                String value = (String) hashMap.get(name);
                // The index in values must match the child index, since curChild reads both lists;
                // this holds only while this method is the only source of child views.
                this.values.add(value);
                View inflate = this.mInflater.inflate(R.layout.cinametraffic_listview_item, (ViewGroup) null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.user_card_cinematraffic_type);
                TextView textView = (TextView) inflate.findViewById(R.id.user_card_cinematraffic_way);
                // Names other than these three leave the icon at whatever the layout sets.
                if ("park".equals(name)) {
                    imageView.setImageResource(R.drawable.icon_park);
                } else if ("subwayLine".equals(name)) {
                    imageView.setImageResource(R.drawable.icon_subway);
                } else if ("transport".equals(name)) {
                    imageView.setImageResource(R.drawable.icon_bus);
                }
                textView.setText((CharSequence) hashMap.get(name));
                inflate.setOnClickListener(new MyOnClickListener());
                // Full width, wrapped height. With no layout rules every row sits at the same
                // top-left spot and rows overlap, so showChild decides which one is seen.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                addView(inflate, layoutParams);
            }
            showChild(0);
            return true;
        }
        return false;
    }

    public void uploadGAEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "80d9fb7a3a2b9c875d6bfe24ba25d95b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "80d9fb7a3a2b9c875d6bfe24ba25d95b", new Class[]{String.class}, Void.TYPE);
        } else {
            // The event name is passed for both tracker arguments.
            EventTracker.trackEvent(this.mContext, event, event);
        }
    }
}
