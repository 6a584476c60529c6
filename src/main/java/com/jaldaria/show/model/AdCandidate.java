package com.jaldaria.show.model;

import java.util.List;

/**
 * One entry of DrareVelAdModel.candidates; content lists its materials.
 */
public class AdCandidate {
    public int id;
    public List<MaterialContent> content;
}
