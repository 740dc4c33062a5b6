// Stand-in for App Center Crashes (a service that can't be reached): a service AppCenter starts.
package com.microsoft.appcenter.crashes;

public class Crashes {
}
