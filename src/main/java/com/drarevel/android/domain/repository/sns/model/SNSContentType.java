package com.drarevel.android.domain.repository.sns.model;

public enum SNSContentType {
    TOPIC(1), LONG_COMMENT(2), NEWS(3);

    /**
     * The code is ignored here; fromCode decides the mapping by itself.
     */
    SNSContentType(int i) {

    }

    /**
     * 1 maps to TOPIC, 2 to LONG_COMMENT, anything else to NEWS.
     */
    public static SNSContentType fromCode(int type) {
        switch (type) {
            case 1:
                return TOPIC;
            case 2:
                return LONG_COMMENT;
            default:
                return NEWS;
        }
    }
}
