/*
 * One call returns every identifier together, as a key-to-value map.
 */
package com.meituan.android.common.unionid;

import java.util.Map;

/**
 * The device identifiers the union id is computed from (key to value; "" when unavailable).
 */
public interface IEnvironment {

    Map<String, String> getDefaultEnvironment();
}
