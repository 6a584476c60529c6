package com.sankuai.titans.protocol.adaptor;

import android.content.Context;

public interface Initializer {
    /**
     * Called with an Android Context; implementations do their setup here.
     */
    void init(Context context);
}
