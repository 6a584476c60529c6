// Stand-in for the Tingyun/NetworkBench APM agent (com.networkbench.agent.impl.instrumentation), which no registry serves: no monitoring; the wrapped calls run as the plain Android calls.
// NBSBitmapFactoryInstrumentation: the agent's wrappers of BitmapFactory.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class NBSBitmapFactoryInstrumentation {
    private NBSBitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        return BitmapFactory.decodeResource(res, id, opts);
    }
}
