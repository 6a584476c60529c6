package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.RenderEngine;
import com.sankuai.meituan.mapsdk.core.interfaces.OverlayRenderable;
import com.sankuai.meituan.mapsdk.core.render.model.RenderTextObject;

public abstract class SimpleRenderOverlay extends RenderOverlay implements OverlayRenderable {

    public SimpleRenderOverlay(AnnotationManager manager) {
        super(manager);
    }

    /**
     * Always creates a new text render option, never reusing an existing one. The node's id is
     * stored in its properties.
     */
    @Override
    public void createRenderObjects() {
        final RenderEngine render = MapEnvironment.getRenderEngine();
        renderOption = new RenderTextObject(MapEnvironment.getMap(), null, null);
        renderNode = render.createNode(null, renderOption);
        properties = renderOption.getProperties();
        properties.setProperty("id", renderNode.getId());
    }
}
