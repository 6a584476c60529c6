/*
 * Gives a list row's pay type back to whoever handles the choice.
 */
package unnamed;

/** A pay type offered for choice (a row of the pay type list). */
public interface PayTypeOption {
    PayTypeItem getPayType();
}
