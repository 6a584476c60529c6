package unnamed;

/**
 * Network state; the same helper as {@link NetworkUtils}.
 */
public class NetworkChecker extends NetworkUtils {
}
