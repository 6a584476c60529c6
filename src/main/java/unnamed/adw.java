package unnamed;

/**
 * Shrunk-name helper: a cache key from a name and an id.
 */
public class adw {
    public static String a(String name, String id) {
        return CacheKeyBuilder.build(name, id);
    }
}
