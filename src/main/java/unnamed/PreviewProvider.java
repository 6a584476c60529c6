/*
 * Lets fragments get the preview view from their host screen, typed only as Object.
 */
package unnamed;

/** A screen that gives its big image preview view to the fragments in it. */
public interface PreviewProvider {
    Object provide();
}
