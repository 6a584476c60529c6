package com.calrevex.model.json;

import java.io.Serializable;

public class SquareRecommendItem implements Serializable {
    private static final long serialVersionUID = 4866255483134399969L;
    public String name;
    public String id;
    /**
     * Kept as a string flag rather than a boolean.
     */
    public String attentioned;
    public String logo;
}
