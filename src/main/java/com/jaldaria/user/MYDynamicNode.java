package com.jaldaria.user;

import com.calrevex.model.DynamicNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of DynamicNode. The list can be null after setData(null), so addItem and getSize
 * both check for that.
 */
public class MYDynamicNode extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<DynamicNode> data;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up here.
     */
    public java.util.List<com.calrevex.model.DynamicNode> getData() {
        return data;
    }

    public void setData(java.util.List<com.calrevex.model.DynamicNode> data) {
        this.data = data;
    }

    public MYDynamicNode() {
        // When PatchProxy reports support, the call is forwarded to it and data is left null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6cb1c9942f9c36bda92f326eaa80807", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6cb1c9942f9c36bda92f326eaa80807", new Class[0], Void.TYPE);
        } else {
            this.data = new ArrayList();
        }
    }

    public void addItem(DynamicNode dynamicNode) {
        if (PatchProxy.isSupport(new Object[]{dynamicNode}, this, changeQuickRedirect, false, "50d384b9f7c415c6e56c92b6e792501f", 4611686018427387904L, new Class[]{DynamicNode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicNode}, this, changeQuickRedirect, false, "50d384b9f7c415c6e56c92b6e792501f", new Class[]{DynamicNode.class}, Void.TYPE);
            return;
        }
        // Recreates the list if setData(null) cleared it.
        if (this.data == null) {
            this.data = new ArrayList();
        }
        this.data.add(dynamicNode);
    }

    /**
     * The index must be in 0..getSize()-1, and data must not be null here.
     */
    public DynamicNode getItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "619b684bdb727c01be91eeee98c1a59b", 4611686018427387904L, new Class[]{Integer.TYPE}, DynamicNode.class)) {
            return (DynamicNode) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "619b684bdb727c01be91eeee98c1a59b", new Class[]{Integer.TYPE}, DynamicNode.class);
        }
        return this.data.get(i);
    }

    public int getSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffef60f2e69956230764af42fa298ca8", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffef60f2e69956230764af42fa298ca8", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.data == null) {
            return 0;
        }
        return this.data.size();
    }
}
