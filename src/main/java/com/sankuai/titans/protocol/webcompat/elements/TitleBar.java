package com.sankuai.titans.protocol.webcompat.elements;

/** The title bar an adaptor makes for the container. */
public interface TitleBar {
}
