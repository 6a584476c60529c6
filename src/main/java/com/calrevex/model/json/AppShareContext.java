package com.calrevex.model.json;

import java.io.Serializable;

/**
 * Carries the version number of the app's share context.
 */
public class AppShareContext implements Serializable {

    public int appShareContextVersion;
}
