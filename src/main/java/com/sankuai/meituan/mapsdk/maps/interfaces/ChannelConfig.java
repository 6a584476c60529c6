/*
 * Lists what a tile overlay delegate must offer: id, visibility, z-order and removal, plus cache
 * control through reload, clearTileCache and setDiskCacheDir.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;



/** A tile overlay as an engine implements it (the code names the tile-overlay delegate so); model.TileOverlay forwards to it. */
public interface ChannelConfig {
    void clearTileCache();
    String getId();
    float getZIndex();
    boolean isVisible();
    void reload();
    void remove();
    void setDiskCacheDir(String dir);
    void setVisible(boolean visible);
    void setZIndex(float zIndex);
}
