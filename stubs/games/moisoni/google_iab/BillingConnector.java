// Stand-in for the google_iab billing library (a billing service). It answers unpaid: it owns no
// purchases, and a purchase reports that the billing service is unavailable.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.models.BillingResponse;

import java.util.List;

public class BillingConnector {
    private BillingEventListener billingEventListener;

    public BillingConnector(Context context, String base64Key) {
    }

    public BillingConnector setNonConsumableIds(List<String> nonConsumableIds) {
        return this;
    }

    public BillingConnector autoAcknowledge() {
        return this;
    }

    public BillingConnector autoConsume() {
        return this;
    }

    public BillingConnector enableLogging() {
        return this;
    }

    /**
     * Does nothing here; the library connects to Play Billing and reports products and owned
     * purchases.
     */
    public BillingConnector connect() {
        return this;
    }

    public void setBillingEventListener(BillingEventListener billingEventListener) {
        this.billingEventListener = billingEventListener;
    }

    public void purchase(Activity activity, String productId) {
        if (billingEventListener != null) {
            billingEventListener.onBillingError(this, new BillingResponse(ErrorType.SERVICE_UNAVAILABLE));
        }
    }

    public void release() {
        billingEventListener = null;
    }
}
