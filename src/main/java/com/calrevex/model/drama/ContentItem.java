package com.calrevex.model.drama;

import java.util.List;

import java.io.Serializable;

/**
 * Changing serialVersionUID makes previously serialized instances fail to deserialize.
 */
public class ContentItem implements Serializable {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 3855197738764014551L;
    public String id;
    public ItemType type;
    public String text;
    /**
     * Enums serialize by constant name, so renaming TEXT or IMAGE breaks stored instances.
     */
    public enum ItemType {
        /**
         * 文本
         */
        TEXT,
        /**
         * 图片
         */
        IMAGE
    }

    public List<ImgAttribute> imgAttribute;
    public com.calrevex.model.Picture picture;
}
