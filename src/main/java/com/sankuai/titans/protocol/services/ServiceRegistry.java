package com.sankuai.titans.protocol.services;

/** The services the host gives the Titans container. */
public interface ServiceRegistry {
    /** Where the container's statistics and errors go. */
    Logger getLogger();
}
