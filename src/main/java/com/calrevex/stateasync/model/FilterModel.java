/*
 * Adds to EventFilterModel a labels field and a null-guarded addParam that passes each filter's
 * params to addParams. labels is set from selectedItems after the superclass constructor runs, so
 * it points at the list selectedItems held then. Assigning a new list to selectedItems later does
 * not change labels.
 */
package com.calrevex.stateasync.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The choice made on the cinema filter page (areas, features, services, brands): the request
 * params it adds and the labels chosen, sent to the cinema lists as an {@link EventFilterModel}.
 */
public class FilterModel extends EventFilterModel implements Serializable {

    /** The chosen labels; the same list as selectedItems. */
    public List<String> labels = selectedItems;

    public FilterModel() {
    }

    public FilterModel(boolean initialFlag) {
        super(initialFlag);
    }

    /** Adds one chosen filter's request params. */
    public void addParam(HashMap<String, String> param) {
        if (param != null) {
            addParams(param);
        }
    }
}
