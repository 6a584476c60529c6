package com.calrevex.model.json;

import java.io.Serializable;

public class Interpretation implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible changes.
     */
    private static final long serialVersionUID = -7068639056583387392L;
    public String title = "";
}
