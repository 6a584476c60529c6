package unnamed;

/** The order confirmation screen: it holds the order it confirms (ConfirmOrderActivity). */
public interface ConfirmOrderView extends ConfirmOrderData {
}
