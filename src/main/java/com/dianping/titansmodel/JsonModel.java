/*
 * Lets helpers such as JsonArrayHelper.toJSONArray serialise a model without knowing its concrete
 * type.
 */
package com.dianping.titansmodel;

import org.json.JSONObject;

/** A bridge model that can write itself as the JSON sent back to the page. */
public interface JsonModel {
    JSONObject writeToJSON();
}
