// Stand-in for the google_iab billing library (a billing service): a product on sale.
package games.moisoni.google_iab.models;

/**
 * Empty here; the library's ProductInfo carries the product's id, name and price details.
 */
public class ProductInfo {
}
