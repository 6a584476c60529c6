package com.meituan.android.movie.tradebase.util.guava;

import com.meituan.android.movie.tradebase.util.ReadOnlyIterator;

import java.util.NoSuchElementException;

/**
 * Computes one element ahead. Subclasses implement computeNext and call endOfData when the source
 * runs out.
 */
public abstract class LookaheadIterator<T> extends ReadOnlyIterator<T> {
    public T nextValue;
    public LookaheadIterator.State state;

    public LookaheadIterator() {
        this.state = LookaheadIterator.State.NOT_READY;
    }

    public abstract T computeNext();

    public final T endOfData() {
        this.state = LookaheadIterator.State.DONE;
        return null;
    }

    public final boolean hasNext() {
        Preconditions.checkState(this.state != LookaheadIterator.State.FAILED);
        switch(this.state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                return this.tryToComputeNext();
        }
    }

    public final boolean tryToComputeNext() {
        // FAILED is set first, so if computeNext throws, the iterator stays FAILED and any later
        // hasNext throws IllegalStateException.
        this.state = LookaheadIterator.State.FAILED;
        this.nextValue = this.computeNext();
        if (this.state != LookaheadIterator.State.DONE) {
            this.state = LookaheadIterator.State.READY;
            return true;
        } else {
            return false;
        }
    }

    public final T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // NOT_READY makes the next hasNext compute a fresh element instead of returning this
            // one again.
            this.state = LookaheadIterator.State.NOT_READY;
            T result = this.nextValue;
            this.nextValue = null;
            return result;
        }
    }

    public enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }
}
