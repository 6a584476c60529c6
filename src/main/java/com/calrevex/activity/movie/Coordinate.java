/*
 * Value type for a seat position whose equality and hash depend only on x and y.
 */
package com.calrevex.activity.movie;

import java.io.Serializable;

/**
 * A seat's column x and row y on the seat map. Equal coordinates hash alike, so they serve as map
 * keys; x and y stay writable for the shared lookup key of CoordinateSeatPicker.
 */
public class Coordinate implements Serializable {
    public int x;
    public int y;

    public Coordinate() {
    }

    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Coordinate)) return false;
        Coordinate other = (Coordinate) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // (2, 3) hashes to 65, as does (0, 65); equals tells them apart. Changing x or y of a key
        // already in a hash map changes its hash, so a key must not be changed while it is stored.
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
