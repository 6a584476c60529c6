package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.ChannelConfig;

/**
 * Every ChannelConfig call is forwarded unchanged to delegate, so behavior, threading and
 * exceptions are the delegate's.
 */
public final class TileOverlay implements ChannelConfig {
    public final ChannelConfig delegate;

    /**
     * A null delegate is accepted here but throws NullPointerException on the first forwarded
     * call.
     */
    public TileOverlay(ChannelConfig channelConfig) {
        this.delegate = channelConfig;
    }

    @Override
    public void clearTileCache() {
        this.delegate.clearTileCache();
    }

    @Override
    public String getId() {
        return this.delegate.getId();
    }

    @Override
    public float getZIndex() {
        return this.delegate.getZIndex();
    }

    @Override
    public boolean isVisible() {
        return this.delegate.isVisible();
    }

    @Override
    public void reload() {
        this.delegate.reload();
    }

    @Override
    public void remove() {
        this.delegate.remove();
    }

    @Override
    public void setDiskCacheDir(String dir) {
        this.delegate.setDiskCacheDir(dir);
    }

    @Override
    public void setVisible(boolean visible) {
        this.delegate.setVisible(visible);
    }

    @Override
    public void setZIndex(float zIndex) {
        this.delegate.setZIndex(zIndex);
    }
}
