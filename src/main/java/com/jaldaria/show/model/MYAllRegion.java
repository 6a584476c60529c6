package com.jaldaria.show.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.HashMap;
import java.util.List;

/**
 * Provinces come as a list, while cities and districts come as maps from a string key to
 * SimpleRegion lists.
 */
public class MYAllRegion implements UnProguardable {
    public List<SimpleRegion> province;
    public HashMap<String, List<SimpleRegion>> city;
    public HashMap<String, List<SimpleRegion>> district;

    public static class SimpleRegion implements UnProguardable {
        public String text;
        public String value;
    }
}
