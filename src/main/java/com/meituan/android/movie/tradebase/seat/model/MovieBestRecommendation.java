package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds up to five fixed recommendation slots. Any of them may be null.
 */
@Keep
public class MovieBestRecommendation implements Serializable {

    public MovieBest bestOne;
    public MovieBest bestTwo;
    public MovieBest bestThree;
    public MovieBest bestFour;
    public MovieBest bestFive;

    public MovieBest getBestOne() {
        return bestOne;
    }

    public void setBestOne(MovieBest bestOne) {
        this.bestOne = bestOne;
    }

    public MovieBest getBestTwo() {
        return bestTwo;
    }

    public void setBestTwo(MovieBest bestTwo) {
        this.bestTwo = bestTwo;
    }

    public MovieBest getBestThree() {
        return bestThree;
    }

    public void setBestThree(MovieBest bestThree) {
        this.bestThree = bestThree;
    }

    public MovieBest getBestFour() {
        return bestFour;
    }

    public void setBestFour(MovieBest bestFour) {
        this.bestFour = bestFour;
    }

    public MovieBest getBestFive() {
        return bestFive;
    }

    public void setBestFive(MovieBest bestFive) {
        this.bestFive = bestFive;
    }

    /**
     * Returns the non-null slots in order one to five and skips gaps. If only one and three are
     * set, the list has two entries. The result is never null and is empty when no slot is set.
     */
    public List<MovieBest> getBestSeatList() {
        List<MovieBest> bestSeats = new ArrayList<>();
        if (bestOne != null) {
            bestSeats.add(bestOne);
        }
        if (bestTwo != null) {
            bestSeats.add(bestTwo);
        }
        if (bestThree != null) {
            bestSeats.add(bestThree);
        }
        if (bestFour != null) {
            bestSeats.add(bestFour);
        }
        if (bestFive != null) {
            bestSeats.add(bestFive);
        }

        return bestSeats;
    }

}
