package com.sankuai.meituan.mapsdk.baiduadapter;

import android.graphics.Point;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMTMap;

public class MapCenterHelper {

  public final View view;
  public IMTMap map;
  public int paddingLeft = 0;
  public int paddingTop = 0;
  public int paddingRight = 0;
  public int paddingBottom = 0;
  /**
   * This flag is static and shared by every helper. When false, adjustCameraUpdate returns
   * messages unchanged.
   */
  public static boolean enabled = true;

  public MapCenterHelper(View view) {
    this.view = view;
    if (view == null) {
      return;
    }

    view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Recentering happens only on a real layout change. It is skipped on the first layout (old
        // bounds all zero) and when the view collapses to zero size.
        if (left == oldLeft && top == oldTop &&
                right == oldRight && bottom == oldBottom) {
          return;
        }
        if (oldLeft == 0 && oldTop == 0 && oldRight == 0 && oldBottom == 0) {
          return;
        }
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
          return;
        }
        recenter(MapCenterHelper.this);
      }
    });
  }

  public static void recenter(MapCenterHelper helper) {
    helper.applyCenterProportion();
  }

  public final boolean isCenterValid() {
    if (view == null || map == null) {
      return false;
    }
    int width = view.getWidth();
    int height = view.getHeight();
    // Paddings wider or taller than the view leave the camera center untouched.
    if (paddingLeft + paddingRight > width || paddingTop + paddingBottom > height) {
      return false;
    }
    return true;
  }

  public final void applyCenterProportion() {
    if (isCenterValid()) {
      Point p = computeCenterPoint();
      map.setCameraCenterProportion(p.x, p.y);
    }
  }

  public void setMap(IMTMap map) {
    this.map = map;
  }

  public CameraUpdate adjustCameraUpdate(CameraUpdateMessage message) {
    if (!enabled) {
      return new CameraUpdate (message);
    }
    if (!isCenterValid() || message == null) {
      return new CameraUpdate (message);
    }

    try {
      switch (message.type) {
        case NEW_LATLNG_BOUNDS:
        case NEW_LATLNG_BOUNDS_RECT:
          if (message.latLngBounds == null) {
            return new CameraUpdate(message);
          }
          // Helper padding is added to the message's own padding in left, right, top, bottom
          // order: 20 + 10 gives 30 on the left.
          return CameraUpdateFactory.newLatLngBoundsRect(message.latLngBounds,
                  paddingLeft + message.paddingLeft,
                  paddingRight + message.paddingRight,
                  paddingTop + message.paddingTop,
                  paddingBottom + message.paddingBottom);
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Other message types, and any exception, fall back to the unchanged message.
    return new CameraUpdate(message);
  }

  public Point computeCenterPoint() {
    int width = view.getWidth(), height = view.getHeight();
    // This is the middle of the area between the paddings, using integer division. For width 1000,
    // left 100 and right 300, x = 400, halfway across the 600 px gap.
    int x = (width + paddingLeft - paddingRight) / 2;
    int y = (height + paddingTop - paddingBottom) / 2;
    return new Point(x, y);
  }
}
