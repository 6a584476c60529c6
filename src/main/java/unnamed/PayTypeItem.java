package unnamed;

/**
 * A way to pay as the show service lists it.
 */
public interface PayTypeItem {
    int getPayType();

    String getBankCode();

    String getGatewayCode();

    String getMerchantCode();

    String getPaymentMode();
}
