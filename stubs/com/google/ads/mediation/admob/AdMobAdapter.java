// Stand-in for the Google Mobile Ads SDK's AdMob adapter (not served here): the class that names
// the AdMob network's extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
