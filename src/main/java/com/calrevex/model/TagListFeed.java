package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;

public class TagListFeed extends Feed {
    public List<LabelType> memberLabelTypes;

    /**
     * Optional element, so a missing list is not a parse error.
     */
    @Element(required = false)
    public List<TagFeed> memberLabelExtList;

    public TagListFeed() {
        super();
        memberLabelTypes = new ArrayList<TagListFeed.LabelType>();
        memberLabelExtList = new ArrayList<TagFeed>();
    }

    /**
     * Inner, not static, so every LabelType needs an enclosing TagListFeed instance.
     */
    public class LabelType {
        public String type;
        public boolean isRadio;
        public List<TagFeed> memberLabelList;

        public LabelType() {
            memberLabelList = new ArrayList<TagFeed>();
        }
    }
}
