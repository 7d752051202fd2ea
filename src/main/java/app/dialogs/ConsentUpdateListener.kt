/*
 * Receives consent-info updates and records location and consent in preferences for
 * AdConsentManager. In the EEA or at an unknown location, an UNKNOWN status opens the consent
 * form, while a known status is stored; elsewhere PERSONALIZED is stored, so loadAd adds no
 * non-personalized bundle.
 */
package app.dialogs

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import app.core.preferences.PrefKey
import androidx.preference.PreferenceManager

class ConsentUpdateListener(val adManager: AdConsentManager, val consentInformation: ConsentInformation) :
	ConsentInfoUpdateListener {

	override fun onConsentInfoUpdated(status: ConsentStatus) {
		if (consentInformation.isRequestLocationInEeaOrUnknown) {

			//store user legal location
			val editor = PreferenceManager.getDefaultSharedPreferences(adManager.context).edit()
			// Only true is ever written here; outside the EEA this flag is left untouched.
			editor.putBoolean(PrefKey.ADS_CONSENT_IS_EU.toString(), true)
			editor.apply()

			if (status == ConsentStatus.UNKNOWN) {
				adManager.requestConsentForm()
			} else {
				//store user consent status
				val editor = PreferenceManager.getDefaultSharedPreferences(adManager.context).edit()
				editor.putString(PrefKey.ADS_CONSENT.toString(), status.toString())
				editor.apply()
			}
		} else {

			//store user consent status
			val editor = PreferenceManager.getDefaultSharedPreferences(adManager.context).edit()
			editor.putString(PrefKey.ADS_CONSENT.toString(), ConsentStatus.PERSONALIZED.name)
			editor.apply()

		}
	}

	override fun onFailedToUpdateConsentInfo(errorDescription: String) {
		// Failure is only printed, so ADS_CONSENT keeps its last value.
		println(errorDescription)
	}
}
