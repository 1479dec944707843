// Stand-in for the Consent SDK's ConsentInformation (not served here; there is no consent server
// or location service): one per process, it answers with the status the user last chose in the
// consent form, kept in preferences of its own, and UNKNOWN before any choice.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("ConsentInformation", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    /** Always true: with no location service the location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /**
     * The publisher IDs are ignored, unlike the Consent SDK, which sends them to its consent
     * server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(
                        ConsentStatus.valueOf(preferences.getString("consentStatus", ConsentStatus.UNKNOWN.name())));
            }
        });
    }

    void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString("consentStatus", consentStatus.name()).apply();
    }
}
