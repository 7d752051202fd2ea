// Stand-in for the consent SDK (com.google.ads.consent, not served). It cannot ask the ad server,
// so it answers from its own stored state: the status and the EEA-or-unknown flag are kept in its
// own preferences file (UNKNOWN and true until something writes them there, e.g. a test).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    static final String PREFERENCES_NAME = "consent_stand_in";
    static final String KEY_STATUS = "consent_status";
    static final String KEY_IN_EEA_OR_UNKNOWN = "in_eea_or_unknown";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** A new view of the stored state each time, so it never holds a previous application's preferences. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers the listener on the main thread with the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // publisherIds is ignored and failure is never reported here, unlike the consent SDK,
        // which sends the ids to its server and may call onFailedToUpdateConsentInfo.
        final ConsentStatus status = ConsentStatus.valueOf(
                preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
    }

    /** The location is never learned here, so this stays true unless stored otherwise. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return preferences.getBoolean(KEY_IN_EEA_OR_UNKNOWN, true);
    }
}
