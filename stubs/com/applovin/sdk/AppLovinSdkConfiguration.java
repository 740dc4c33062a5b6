// Stand-in for the AppLovin SDK (an ad service): the configuration handed over when it is ready.
package com.applovin.sdk;

/**
 * Empty here; the SDK's configuration carries fields such as the country code.
 */
public class AppLovinSdkConfiguration {
}
