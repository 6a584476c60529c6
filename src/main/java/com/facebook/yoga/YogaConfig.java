package com.facebook.yoga;

/**
 * Holds the native config created in the constructor; mNativePointer is nonzero for every
 * constructed instance.
 */
public class YogaConfig {
    public long mNativePointer;

    // Makes YogaNode.create build batching nodes
    public static boolean b = false;

    public void setPointScaleFactor(float pointScaleFactor) {
        YogaNative.jni_YGConfigSetPointScaleFactor(mNativePointer, pointScaleFactor);
    }

    /**
     * A zero handle means native allocation failed; throwing here means no instance ever carries a
     * zero pointer.
     */
    public YogaConfig() {
        mNativePointer = YogaNative.jni_YGConfigNew();
        if (mNativePointer == 0) {
            throw new IllegalStateException("Failed to allocate native memory");
        }
    }

    @Override
    public void finalize() throws Throwable {
        // The native free happens at collection time, and super.finalize runs even if the native
        // call throws.
        try {
            YogaNative.jni_YGConfigFree(mNativePointer);
        } finally {
            super.finalize();
        }
    }

    public void setUseLegacyStretchBehaviour(boolean useLegacyStretchBehaviour) {
        YogaNative.jni_YGConfigSetUseLegacyStretchBehaviour(
                mNativePointer, useLegacyStretchBehaviour);
    }
}
