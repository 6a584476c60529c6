package com.sankuai.titans.statistics.impl.container;

import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.NAME;

public interface ContainerReporter {

    @NAME("titans-business")
    void reportInfo(@Body ContainerInfoBean containerInfoBean);

    @NAME("titans-exception")
    void reportDefault(@Body ContainerBusinessBean containerBusinessBean);

    @NAME("titans-exception")
    void reportLoadFailure(@Body ContainerLoadExceptionBean containerLoadExceptionBean);

    @NAME("titans-exception")
    void reportError(@Body ContainerErrorBean containerErrorBean);

    @NAME("titans-exception")
    void reportEvent(@Body ContainerEventBean containerEventBean);

    @NAME("titans-exception")
    void reportTimeout(@Body ContainerTimeoutBean containerTimeoutBean);

    @NAME("titans-business")
    void reportBusiness(@Body ContainerBaseBean containerBaseBean);

    @NAME("titans-business")
    void reportNavigation(@Body ContainerBaseBean containerBaseBean);

    @NAME("titans-exception")
    void reportAbnormal(@Body ContainerBaseBean containerBaseBean);

    @NAME("titans-exception")
    void reportFailure(@Body ContainerBaseBean containerBaseBean);

}
