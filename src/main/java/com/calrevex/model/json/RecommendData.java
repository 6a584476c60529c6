package com.calrevex.model.json;

import java.util.List;

/**
 * Source of the lists that RecommendedFeed turns into Members through getNlist and getVlist.
 */
public class RecommendData {
    public List<RecommendedItem> nUser;
    public List<RecommendedItem> vUser;
}
