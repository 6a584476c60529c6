package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.RenderEngine;
import com.sankuai.meituan.mapsdk.core.render.model.RenderNode;
import com.sankuai.meituan.mapsdk.core.render.model.RenderObject;
import com.sankuai.meituan.mapsdk.core.render.model.RenderOption;
import com.sankuai.meituan.mapsdk.core.utils.MapUtils;

/**
 * 依赖RenderNode/RenderOption实现的标注物
 */
public abstract class AbstractRenderOverlay extends RenderOverlay {

    /**
     * A second node/option pair alongside the inherited renderNode/renderOption. Zoom range,
     * visibility and order are applied to it too.
     */
    public RenderNode renderModel;
    public RenderOption auxRenderModel;

    public AbstractRenderOverlay(AnnotationManager manager) {
        super(manager);
    }

    @Override
    public void createRenderObjects() {
        final RenderEngine renderEngine = MapEnvironment.getRenderEngine();
        // Reuses a render option that is already set, and creates one otherwise.
        if (renderOption == null) {
            renderOption = new RenderObject(MapEnvironment.getMap(), null, true);
        }
        renderNode = renderEngine.createNode(null, renderOption);
        // The primary node starts disabled. The auxiliary node gets no such call.
        renderNode.setEnabled(false);
        properties = renderOption.getProperties();
        properties.setProperty("id", renderNode.getId());
        auxRenderModel = new RenderObject(MapEnvironment.getMap(), null, true);
        renderModel = renderEngine.createNode(null, auxRenderModel);
    }

    @Override
    public void remove() {
        // Removing twice does nothing. The auxiliary node is unregistered and released before
        // super removes the rest.
        if (isRemoved()) {
            return;
        }
        manager.removeNode(renderModel);
        MapEnvironment.unregisterNode(renderModel.getId());
        renderModel = null;
        manager.removeOption(auxRenderModel);
        auxRenderModel = null;
        super.remove();
    }

    @Override
    public void setMaxZoomLevel(float maxZoom) {
        super.setMaxZoomLevel(maxZoom);
        // Uses the maxZoomLevel field as left by super, not the argument, converted to render
        // zoom.
        if (!isRemoved()) {
            renderModel.setMaxZoom((float) MapEnvironment.getMap().toRenderZoom(maxZoomLevel));
        }
    }

    @Override
    public void setMinZoomLevel(float minZoom) {
        super.setMinZoomLevel(minZoom);
        if (!isRemoved()) {
            renderModel.setMinZoom((float) MapEnvironment.getMap().toRenderZoom(minZoomLevel));
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        if (!isRemoved()) {
            renderModel.setVisible(isVisible);
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        final float order = MapUtils.toZOrder(zIndex);
        if (!isRemoved()) {
            // Both nodes get the same order and level, so they stay stacked together. zIndex is
            // stored even after removal.
            renderNode.setOrder(order, level);
            renderModel.setOrder(order, level);
        }
    }
}
