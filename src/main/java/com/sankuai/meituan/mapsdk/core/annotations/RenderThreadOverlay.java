package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.RenderEngine;
import com.sankuai.meituan.mapsdk.core.interfaces.ThreadedOverlay;
import com.sankuai.meituan.mapsdk.core.render.model.RenderNode;
import com.sankuai.meituan.mapsdk.core.render.model.RenderObject;
import com.sankuai.meituan.mapsdk.core.render.model.RenderOption;
import com.sankuai.meituan.mapsdk.core.render.model.RenderThreadMode;

/**
 * 在单独的渲染线程更新的标注
 */
public abstract class RenderThreadOverlay extends RenderOverlay implements ThreadedOverlay {

    public RenderThreadOverlay(AnnotationManager manager, RenderNode renderModel, RenderOption renderOption) {
        super(manager, renderModel, renderOption);
    }

    public RenderThreadOverlay(AnnotationManager manager) {
        super(manager);
    }

    /**
     * Always builds a new option in RenderThread mode, replacing any renderOption already present.
     * The node's id is written into the option's properties so the two can be matched.
     */
    @Override
    public void createRenderObjects() {
        final RenderEngine renderEngine = MapEnvironment.getRenderEngine();
        renderOption = new RenderObject(MapEnvironment.getMap(), null, false, RenderThreadMode.RenderThread);
        renderNode = renderEngine.createNode(null, renderOption);
        renderNode.setBoolProperty(4002, false);
        properties = renderOption.getProperties();
        properties.setProperty("id", renderNode.getId());
    }
}
