// Stand-in for the Google Mobile Ads SDK's old InterstitialAd (not served here; there is no ad
// server): it serves a blank interstitial. loadAd reports onAdLoaded on the main looper; show() of
// a loaded ad reports onAdOpened and, as the blank ad closes at once, onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Loads even with no ad unit ID set, unlike the SDK, which throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loading " + adUnitId + " with " + request);
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
