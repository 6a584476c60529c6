package com.calrevex.model;

public class OrderPassFeed extends Feed {
    /**
     * A fixed version id keeps serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = 7572016140052346576L;
    public String pass;
}
