/*
 * Holds mutable static settings shared between screens. A write from any screen is seen by all the
 * others, and nothing here resets the values.
 */
package unnamed;

/**
 * App-wide settings and state shared by the screens: seat sizes and colours, the chosen city and
 * a few flags.
 */
public final class AppConstants {
    /** Seat cell sizes in px: the default, the large one for tall screens, and the zoom bounds. */
    public static int seatSize = 40;
    public static int largeSeatSize = 60;
    /**
     * SEAT_SIZE_MIN and SEAT_SIZE_MAX are final, while seatSize and largeSeatSize can be
     * reassigned at run time.
     */
    public static final int SEAT_SIZE_MIN = 30;
    public static final int SEAT_SIZE_MAX = 100;

    /** Dot colours given to ticket prices that come without one, in turn. */
    public static final String[] SEAT_COLORS = {"#FF6633", "#FFA200", "#7ACE49", "#4CC1E8"};

    /** Appended to cache keys that depend on the app version. */
    public static final String CACHE_SUFFIX = "_v2";

    /** The city the screens work with, and whether the user changed it since the last load. */
    public static String cityId = "";
    public static String currentCityId = "";
    /**
     * Defaults to false, and nothing in this class clears it, so code that acts on it must reset
     * it.
     */
    public static boolean cityChanged;

    /** How the vip card result screen was reached, and where a web page was opened from. */
    public static int vipResultMode;
    public static int webSource;

    private AppConstants() {
    }
}
