package com.sankuai.meituan.mapsdk.maps.model;

/**
 * Declares no members, so subclasses inherit no state or behavior.
 */
public abstract class ModelBase {
}
