package com.sankuai.meituan.mapsdk.core.interfaces;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;

/** A marker of the Meituan map engine; the marker animators drive it through IMarker. */
public interface MarkerDelegate extends IMarker {
}
