package com.sankuai.meituan.mapsdk.core.annotations;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.mtmapadapter.R;

import java.lang.ref.WeakReference;

/**
 * Shared state for marker info windows. A wrapper FrameLayout holds the content view and is added
 * to the map view, which is referenced weakly so the window does not keep it alive.
 */
public abstract class BaseInfoWindow implements InfoWindowApi {

    public WeakReference<ViewGroup> container;
    public final MarkerDelegate marker;
    public FrameLayout wrapper;
    public final MapController mapController;
    public View contentView;
    /**
     * True only for the built-in title/snippet layout. Adapter-supplied content leaves it false,
     * so bindTitleSnippet skips it.
     */
    public boolean contentInflated;
    public boolean shown;
    /**
     * Last ACTION_DOWN point inside the wrapper. It is reported with the next click and then reset
     * to 0.
     */
    public int touchX;
    public int touchY;

    public BaseInfoWindow(MarkerDelegate marker, MapController mapController) {
        this.marker = marker;
        this.mapController = mapController;
        // The map and its map view must exist at construction, because the wrapper takes its
        // context from the map view.
        this.container = new WeakReference<>(mapController.getMap().getMapView());
        wrapper = new FrameLayout(container.get().getContext());
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void attach() {
        // Order matters. Content is resolved first, then text is bound, which may set it GONE, and
        // only then is it measured.
        refreshInfoWindow();
        bindTitleSnippet();
        if (wrapper != null && contentView != null) {
            // UNSPECIFIED lets the content take its natural size, and that size becomes its layout
            // params in the wrapper.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.contentView.measure(widthMeasureSpec, heightMeasureSpec);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.contentView.getMeasuredWidth(), this.contentView.getMeasuredHeight());
            // A view can have only one parent. Adding one still attached elsewhere throws
            // IllegalStateException.
            if (this.contentView.getParent() != null) {
                ((ViewGroup)this.contentView.getParent()).removeView(this.contentView);
            }
            wrapper.addView(this.contentView, params);
        }
    }

    public final View inflateContent() {
        if (container.get() == null || wrapper == null) {
            return null;
        }

        // Marks the content as the default layout, which enables title/snippet binding.
        contentInflated = true;
        // With attachToRoot false, the wrapper only supplies layout params. The view is added
        // later, in attach.
        return LayoutInflater.from(container.get().getContext()).
                inflate(R.layout.mtmapsdk_infowindow_content, wrapper, false);
    }

    public final void bindTitleSnippet() {
        if (!contentInflated || contentView == null) {
            return;
        }
        TextView title = contentView.findViewById(R.id.infowindow_title);
        TextView subTitle = contentView.findViewById(R.id.infowindow_description);
        String mTitle = marker.getTitle();
        String mSnippet = marker.getSnippet();
        // With neither title nor snippet, the whole window is GONE rather than an empty box.
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSnippet)) {
            contentView.setVisibility(View.GONE);
            return;
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            if (TextUtils.isEmpty(mTitle)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(marker.getTitle());
                title.setVisibility(View.VISIBLE);
            }
        }
        if (subTitle != null) {
            if (TextUtils.isEmpty(mSnippet)) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setText(marker.getSnippet());
                subTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void refreshInfoWindow() {
        // With an adapter, content is rebuilt on every refresh. getInfoWindow supplies the whole
        // frame; otherwise getInfoContents is wrapped in the default box layout. If both return
        // null, the default layout is used. Without an adapter, existing content is kept.
        final MTMap.InfoWindowAdapter adapter = mapController.getInfoWindowAdapter();
        if (adapter != null) {
            contentInflated = false;
            View infoWindow = adapter.getInfoWindow(new Marker(marker));
            if (infoWindow == null) {
                View view = adapter.getInfoContents(new Marker(marker));
                if (view != null && container.get().getContext() != null) {
                    ViewGroup group = (ViewGroup) LayoutInflater.from(container.get().getContext()).inflate(R.layout.mtmapsdk_info_window_box, null);
                    infoWindow = group;
                    if (view.getParent() != null) {
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                    group.addView(view);
                }
            }
            // The old content and wrapper are detached before the reference is replaced.
            if (contentView != null && wrapper != null && container.get() != null) {
                wrapper.removeView(contentView);
                container.get().removeView(wrapper);
            }
            contentView = infoWindow;
        }
        if (contentView == null) {
            contentView = inflateContent();
        }
        if (contentInflated) {
            container.get().removeView(wrapper);
        }

        // Listeners are installed only if a click listener exists at refresh time. The click
        // handler reads the listener again, so a later replacement still takes effect.
        if (wrapper != null && mapController.getOnInfoWindowClickListener() != null) {
            wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MTMap.OnInfoWindowClickListener listener = mapController.getOnInfoWindowClickListener();
                    if (listener != null) {
                        listener.onInfoWindowClick(new Marker(marker));
                        listener.onInfoWindowClickLocation(v.getWidth(), v.getHeight(), touchX, touchY);
                        touchX = touchY = 0;
                    }
                }
            });

            wrapper.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchX = (int)event.getX();
                        touchY = (int)event.getY();
                    }
                    // Returning false lets the event continue, so the click listener still fires.
                    // Only the down point is recorded.
                    return false;
                }
            });
        }
    }
}
