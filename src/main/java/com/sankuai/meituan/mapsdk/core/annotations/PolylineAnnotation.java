package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;

/**
 * A polyline of the Meituan map engine. The engine's annotation layer (rendering through
 * MapController/RenderEngine) is not part of this build; this base holds what the emerge
 * animation drives: how much of the line is drawn, and whether it is drawn completely.
 */
public abstract class PolylineAnnotation implements IPolyline {

    /** Draws the line up to this fraction of its length (negative: from the far end). */
    public abstract void setEmergeProgress(float progress);

    /** Marks the emerge animation as finished (the line is drawn completely). */
    public abstract void setEmergeComplete(boolean complete);
}
