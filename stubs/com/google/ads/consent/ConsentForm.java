// Stand-in for the consent SDK (com.google.ads.consent, not served): Google's consent form cannot
// be shown here, so loading succeeds at once and showing opens nothing but reports it opened, then,
// if an answer is stored under "form_answer" in the stand-in's preferences (e.g. by a test), reports
// the form closed with that status, as if the user had chosen it.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;
    private final SharedPreferences preferences;

    private ConsentForm(Builder builder) {
        listener = builder.listener;
        preferences = builder.context.getApplicationContext()
                .getSharedPreferences(ConsentInformation.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        listener.onConsentFormOpened();
        String answer = preferences.getString("form_answer", null);
        if (answer != null) {
            listener.onConsentFormClosed(ConsentStatus.valueOf(answer), false);
        }
    }

    public static class Builder {
        private ConsentFormListener listener;
        private final Context context;

        /** The form that would show the policy link and the options is never drawn here. */
        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The option is not recorded in this stub, unlike the consent SDK, where the chosen
         * options decide which choices the form offers.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
