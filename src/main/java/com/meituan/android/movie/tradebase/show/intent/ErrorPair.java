/*
 * Generic value pair with null-aware equality, so pairs compare and hash by content and can travel
 * through streams or sit in hash collections.
 */
package com.meituan.android.movie.tradebase.show.intent;

/**
 * An immutable pair of two values, e.g. a clicked item with its position, or an error with the
 * step to go back to.
 */
public class ErrorPair<F, S> {
    public final F first;
    public final S second;

    public ErrorPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ErrorPair)) {
            return false;
        }
        ErrorPair<?, ?> p = (ErrorPair<?, ?>) o;
        return (first == null ? p.first == null : first.equals(p.first))
                && (second == null ? p.second == null : second.equals(p.second));
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with 0 for null, consistent with equals; pairs holding the same
        // two values swapped, e.g. (a, b) and (b, a), get the same hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "ErrorPair{" + first + " " + second + "}";
    }
}
