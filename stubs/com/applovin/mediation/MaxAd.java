// Stand-in for the AppLovin MAX ad SDK (an ad service): a loaded ad.
package com.applovin.mediation;

/**
 * Declares no methods here, unlike the MAX SDK's MaxAd, which exposes the ad's unit id and format.
 */
public interface MaxAd {
}
