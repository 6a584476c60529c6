/*
 * Wraps the list of user-center menu entries in the Result envelope, with null-tolerant size and
 * item lookup.
 */
package com.calrevex.model.json;

import com.calrevex.model.DynamicNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user-center menu the server configures: its entries (data) in display order, in the
 * show backend's result envelope.
 */
public class MYDynamicNode extends com.calrevex.net.my.model.Result<List<DynamicNode>> implements Serializable {

    public MYDynamicNode() {
        // Starts with an empty list, so getSize is 0 before any data arrives.
        setData(new ArrayList<DynamicNode>());
    }

    public int getSize() {
        List<DynamicNode> data = getData();
        // Data replaced by null counts as 0 entries.
        return data == null ? 0 : data.size();
    }

    public DynamicNode getItem(int index) {
        List<DynamicNode> data = getData();
        // An index outside 0 to size-1, including a negative one, gives null instead of throwing.
        return data != null && index >= 0 && index < data.size() ? data.get(index) : null;
    }
}
