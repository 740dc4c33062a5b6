// Stand-in for the google_iab billing library (a billing service): product kinds.
package games.moisoni.google_iab.enums;

/**
 * Only INAPP here; the library also has SUBS for subscriptions.
 */
public enum ProductType {
    INAPP
}
