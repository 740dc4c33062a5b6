// Stand-in for the AppLovin MAX ad SDK (an ad service): an ad error.
package com.applovin.mediation;

/**
 * Has no methods here, unlike the SDK's MaxError, which reports a code and message.
 */
public interface MaxError {
}
