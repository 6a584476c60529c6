package com.sankuai.titans.base;

import com.sankuai.titans.protocol.adaptor.TitansAdaptor;
import com.sankuai.titans.protocol.services.ServiceConfig;
import com.sankuai.titans.protocol.webcompat.WebCompatConfig;

/**
 * Adaptor built from a base URL, service configuration and web-compat configuration.
 */
public class BaseAdaptor implements TitansAdaptor {

    public BaseAdaptor(String baseUrl,
                       ServiceConfig config,
                       WebCompatConfig webCompatConfig){

    }

}
