package unnamed;

/**
 * A number's share of a total, as a whole percent or a fraction.
 */
public class VoteShare {
    /** number as a whole percent of total (rounded); 0 when total is 0. */
    public static int percent(int total, int number) {
        return total == 0 ? 0 : Math.round(number * 100f / total);
    }

    /** The share of number in total (0..1); 0 when total is 0. */
    public static float fraction(int total, int number) {
        return total == 0 ? 0f : (float) number / total;
    }
}
