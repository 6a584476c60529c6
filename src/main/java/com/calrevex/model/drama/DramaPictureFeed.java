package com.calrevex.model.drama;

import java.util.List;

/**
 * Holds only a list of drama pictures.
 */
public class DramaPictureFeed{
    public DramaPictureFeed(){}
    public List<Drama.Picture> pictures;
}
