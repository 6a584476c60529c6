package com.sankuai.titans.protocol.webcompat.elements;

/** A title bar the page can change at run time. */
public interface DynamicTitleBar {
}
