package unnamed;

/**
 * What an order confirmation screen gets from its goods and rights views (see
 * {@link ConfirmOrderCallback}).
 */
public interface OrderCallback extends ConfirmOrderCallback {
}
