package com.sankuai.titans.protocol.services;

/** The services shared by the pages of one container, handed to its lifecycle plugins. */
public interface ServiceHub {
}
