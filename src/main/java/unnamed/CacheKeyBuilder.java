/*
 * Joins a name and an id with an underscore; a null part counts as empty, so (null, "5") gives
 * "_5".
 */
package unnamed;

/**
 * Builds cache keys from a name and an id: ("movie_detail", "123") gives "movie_detail_123".
 */
public class CacheKeyBuilder {

    public static String build(String name, String id) {
        return (name == null ? "" : name) + "_" + (id == null ? "" : id);
    }

    public static String buildKey(String name, String id) {
        return build(name, id);
    }
}
