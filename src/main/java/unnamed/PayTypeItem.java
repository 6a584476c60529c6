/*
 * Read-only view of one payment option, with display fields for the list row and the codes a pay
 * request needs; it has no setters, so rows only read it.
 */
package unnamed;

/**
 * A way to pay as the pay services list it: its name, description and icon address, the pay type
 * number and the gateway, merchant, bank and mode codes the pay call sends.
 */
public interface PayTypeItem {
    String getPayname();

    String getPaydesc();

    String getPayIcon();

    int getPayType();

    String getBankCode();

    String getGatewayCode();

    String getMerchantCode();

    String getPaymentMode();
}
