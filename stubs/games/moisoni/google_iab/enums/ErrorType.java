// Stand-in for the google_iab billing library (a billing service): billing error kinds.
package games.moisoni.google_iab.enums;

/**
 * Lists only six kinds; the library's enum has more, such as USER_CANCELED.
 */
public enum ErrorType {
    CLIENT_NOT_READY,
    SERVICE_UNAVAILABLE,
    ACKNOWLEDGE_WARNING,
    ITEM_ALREADY_OWNED,
    ITEM_UNAVAILABLE,
    ERROR
}
