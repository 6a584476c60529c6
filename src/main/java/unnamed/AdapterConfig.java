package unnamed;

/**
 * Settings a list adapter is built with. The lists built so far set none, so it carries no
 * values of its own yet.
 */
public class AdapterConfig {
}
