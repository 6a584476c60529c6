package unnamed;

/**
 * The chosen city and the GPS location; the same helper as {@link AppInfoHelper}.
 */
public class LocationUtils extends AppInfoHelper {
}
