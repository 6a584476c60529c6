package com.calrevex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.CityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Row showing the current address. A click anywhere on it, or on locationBtn, starts a location
 * request and spins the button until setAddress is called again.
 */
public class LocationView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private View mView;
    private View locationBtn;
    private TextView addressTxt;
    private Animation locationAnim;
    private boolean isAnim;// true while a location request is running

    private Context context;
    private LocationListener listener;

    public interface LocationListener {
        void onLocation();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6b58e70f2a08bd52274aae1aa924cba3", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6b58e70f2a08bd52274aae1aa924cba3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f34b625e6554a706fcc28302a3d77905", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f34b625e6554a706fcc28302a3d77905", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        // The rotation stops at 359 rather than 360 because 360 equals 0. With 360, each restart
        // of the infinite loop would show the same angle twice.
        locationAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lirinterpolator = new LinearInterpolator();
        locationAnim.setInterpolator(lirinterpolator);
        locationAnim.setDuration(500);
        locationAnim.setRepeatCount(Animation.INFINITE);
        mView = LayoutInflater.from(context).inflate(R.layout.location_view, this);
        findViews();
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9341e345d4ac86bd4e69d25790c25704", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9341e345d4ac86bd4e69d25790c25704", new Class[0], Void.TYPE);
            return;
        }
        // mView is this view, since inflate with a root returns that root. The
        // mView.setOnClickListener(this) below therefore replaces this empty listener.
        setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "beec9f0ff6b7ff092ad6e019f7812cc6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "beec9f0ff6b7ff092ad6e019f7812cc6", new Class[]{View.class}, Void.TYPE);
                    return;
                }

            }
        });
        addressTxt = (TextView) mView.findViewById(R.id.locationTxt);
        locationBtn = mView.findViewById(R.id.locationBtn);
        locationBtn.setOnClickListener(this);
        mView.setOnClickListener(this);
        setAddress();
    }

    public void setLocationAnim(int locationAnimRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(locationAnimRes)}, this, changeQuickRedirect, false, "b41b17e73f19a16229c2008e8f4bc5ed", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(locationAnimRes)}, this, changeQuickRedirect, false, "b41b17e73f19a16229c2008e8f4bc5ed", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Non-positive ids are ignored, and the default rotation stays.
        if (locationAnimRes > 0) {
            setLocationAnim(AnimationUtils.loadAnimation(context, locationAnimRes));
        }
    }

    public void setLocationAnim(Animation locationAnim) {
        if (PatchProxy.isSupport(new Object[]{locationAnim}, this, changeQuickRedirect, false, "4202f889afc77b84ec5d4bf46495bf1a", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{locationAnim}, this, changeQuickRedirect, false, "4202f889afc77b84ec5d4bf46495bf1a", new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        if (locationAnim == null) {
            return;
        }
        this.locationAnim = locationAnim;
        // Any supplied animation loops until setAddress clears it.
        this.locationAnim.setRepeatMode(Animation.RESTART);
        this.locationAnim.setRepeatCount(Animation.INFINITE);
    }

    private void doLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "485c753ed52cb8909d9564f28cd6ae81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "485c753ed52cb8909d9564f28cd6ae81", new Class[0], Void.TYPE);
            return;
        }
        // While a request is running, further clicks do not start another startLocation.
        if (isAnim) {
            return;
        }
        isAnim = true;
        if (locationAnim !=null) {
            locationBtn.startAnimation(locationAnim);
        }
        CityUtil.getInstance(context).startLocation();
    }

    /**
     * Also serves as the completion hook for a location request. It is called once from findViews,
     * when isAnim is false, only to show any stored address. An empty address keeps the existing
     * text.
     */
    public void setAddress(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c912123d16dcc3243953a885147ee7a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c912123d16dcc3243953a885147ee7a5", new Class[0], Void.TYPE);
            return;
        }
        String address = CityUtil.getAddress(context);
        if (!TextUtils.isEmpty(address)) {
            addressTxt.setText(" " + address);
        }
        // The listener is told only about requests started from this view. A plain refresh does
        // not notify it.
        if (isAnim) {
            locationBtn.clearAnimation();
            isAnim = false;
            if (listener != null) {
                listener.onLocation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fad0fc69c91226ebf86699c244ab6b70", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fad0fc69c91226ebf86699c244ab6b70", new Class[]{View.class}, Void.TYPE);
            return;
        }
        doLocation();
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }
}
