package com.sankuai.titans.protocol.services;

/** Which services an adaptor provides to the container. */
public interface ServiceConfig {
}
