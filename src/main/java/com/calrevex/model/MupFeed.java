package com.calrevex.model;

public class MupFeed extends Feed {
    /**
     * A fixed version id keeps serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = -3827346033211413773L;
    public Mup mup;
}
