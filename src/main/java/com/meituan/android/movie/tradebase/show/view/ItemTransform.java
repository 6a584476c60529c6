package com.meituan.android.movie.tradebase.show.view;

import androidx.core.util.Pools;

/**
 * Mutable scale and translation values for one carousel item, reused through a small pool.
 */
public final class ItemTransform {

    public float translationX;
    public float translationY;
    public float scaleX;
    public float scaleY;

    public ItemTransform(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }

    /**
     * The pool holds at most one spare instance. SimplePool throws if the same instance is
     * released twice while it is still pooled.
     */
    public static final TransformPool POOL = new TransformPool(1);

    /**
     * Reuses the pooled instance when there is one, overwriting all four fields. A caller that
     * recycles must drop its reference.
     */
    public static ItemTransform obtain(float scaleX, float scaleY, float translationX,
            float translationY) {
        ItemTransform pooledItem = POOL.acquire();
        if (pooledItem == null) {
            return new ItemTransform(scaleX, scaleY, translationX, translationY);
        }

        pooledItem.scaleX = scaleX;
        pooledItem.scaleY = scaleY;
        pooledItem.translationX = translationX;
        pooledItem.translationY = translationY;
        return pooledItem;
    }

    public static void recycle(ItemTransform instance) {
        POOL.release(instance);
    }

    public static class TransformPool extends Pools.SimplePool<ItemTransform> {

        public TransformPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }
}
