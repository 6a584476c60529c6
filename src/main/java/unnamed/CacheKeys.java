/*
 * Three more names for CacheKeyBuilder.build; each joins name and id the same way, so keys made
 * with any of them match.
 */
package unnamed;

/**
 * Builds cache keys from a name and an id; the same as {@link CacheKeyBuilder}.
 */
public class CacheKeys extends CacheKeyBuilder {

    public static String getKey(String name, String id) {
        return build(name, id);
    }

    public static String get(String name, String id) {
        return build(name, id);
    }

    public static String key(String name, String id) {
        return build(name, id);
    }
}
