// Stand-in for the google_iab billing library (a billing service): a purchase.
package games.moisoni.google_iab.models;

public class PurchaseInfo {
    private final String product;
    private final boolean acknowledged;

    /**
     * Only id and flag here; the library's purchase also carries the purchase token.
     */
    public PurchaseInfo(String product, boolean acknowledged) {
        this.product = product;
        this.acknowledged = acknowledged;
    }

    public String getProduct() {
        return product;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
