package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.base.EventTracker;
import com.calrevex.model.WalaScreen;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Filter bar that shows the current filter name. Tapping anywhere on it opens the helper's
 * selection dialog, and the other public methods forward to that helper.
 */
public class WalaFilterLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView filterTV;
    private TextView filterBtn;
    private WalaFilterHelper helper;
    private int screenType;
    private Context mContext;

    public WalaFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If a hot-fix patch is registered for this constructor, the patch runs instead and none
        // of the setup below happens. Every method here follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4d87a2f7228562eb364a7b67dd04d0bb", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4d87a2f7228562eb364a7b67dd04d0bb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WalaFilterLayout);
        // Reads attribute index 0 of the styleable, defaulting to 2 when it is absent. It is read
        // before the helper is created, so setDefScreenType never sees the field's initial 0.
        screenType = a.getInteger(0, 2);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wala_filter_layout, this);
        filterTV = (TextView) view.findViewById(R.id.detail_wala_list_filter_type);
        filterBtn = (TextView) view.findViewById(R.id.detail_wala_list_filter_btn);

        // The helper's default screen type comes from this layout's XML attribute as a string,
        // e.g. 2 becomes "2".
        helper = new WalaFilterHelper(context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setDefScreenType() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdf118713a19f91a724f255eb737441f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdf118713a19f91a724f255eb737441f", new Class[0], Void.TYPE);
                    return;
                }
                curScreenType = String.valueOf(WalaFilterLayout.this.screenType);
            }
        };
        // Keeps the label in step whenever the helper reports a new selection name.
        helper.setUpdateListener(name -> {
            if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "6a6f606b2ff412a120f0fcf9b4514549", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "6a6f606b2ff412a120f0fcf9b4514549", new Class[]{String.class}, Void.TYPE);
                return;
            }
            setFilterDes(name);
        });
        // The whole layout is the click target, not only filterBtn. Each tap opens the dialog and
        // logs one tracking event.
        setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e8d005f6e42f36d88d3e9553e9db5fb0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e8d005f6e42f36d88d3e9553e9db5fb0", new Class[]{View.class}, Void.TYPE);
                return;
            }
            helper.showSelectDialog();
            EventTracker.trackEvent(v.getContext(), "movie_wala_filter_btn", "点击筛选");
        });
    }

    /**
     * A null type is ignored and leaves the old text. Equal text skips setText. Because a String
     * equals only another String, a styled CharSequence in the view always counts as different.
     */
    public void setFilterDes(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "0f2acff8d5822be27d602c7d7d29425b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "0f2acff8d5822be27d602c7d7d29425b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (type != null && !type.equals(filterTV.getText())) {
            filterTV.setText(type);
        }
    }

    public void setFilterListener(WalaFilterHelper.FilterListener type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "df43725420a02bd421968a03f044f685", 4611686018427387904L, new Class[]{WalaFilterHelper.FilterListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "df43725420a02bd421968a03f044f685", new Class[]{WalaFilterHelper.FilterListener.class}, Void.TYPE);
        } else {
            helper.setFilterListener(type);
        }
    }

    public void setScreenTypes(List<WalaScreen> screenTypes) {
        if (PatchProxy.isSupport(new Object[]{screenTypes}, this, changeQuickRedirect, false, "7ca69c8c3d12d55edf68eafb65e3e5ce", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screenTypes}, this, changeQuickRedirect, false, "7ca69c8c3d12d55edf68eafb65e3e5ce", new Class[]{List.class}, Void.TYPE);
        } else {
            helper.setScreenTypes(screenTypes);
        }
    }

    /**
     * Read straight from the helper. This layout's own screenType field is only the default.
     */
    public String getCurrentScreenType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "563c0144fbe3ea5b4fdeac73e0309929", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "563c0144fbe3ea5b4fdeac73e0309929", new Class[0], String.class);
        }
        return helper.getCurrentScreenType();
    }

    public void setCurrentScreenType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "5c6ad6722e7dfc3e5892b3c76ed4c886", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "5c6ad6722e7dfc3e5892b3c76ed4c886", new Class[]{String.class}, Void.TYPE);
        } else {
            helper.setCurrentScreenType(type);
        }
    }
}
