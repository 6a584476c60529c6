package com.calrevex.model.json;

import java.io.Serializable;

public class RelationState implements Serializable {
    /**
     * Kept as a string; nothing here parses it to a number.
     */
    public String relationship;
}
