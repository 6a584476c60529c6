package com.calrevex.model;

import java.io.Serializable;

public class SubscribeEffect implements Serializable {
    public String edition;
    public String icon;

    public static final String EDITION_ALL = "EDITION_ALL";

    public SubscribeEffect() {
        super();
    }

    /**
     * Stores both values as given; null is accepted.
     */
    public SubscribeEffect(String edition, String icon) {
        this.edition = edition;
        this.icon = icon;
    }
}
