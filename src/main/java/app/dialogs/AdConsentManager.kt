/*
 * Manages an AdMob interstitial and the stored ad-consent choice, all gated on the FULL_VERSION
 * preference. Construction loads the first ad, and the close listener reloads it so a fresh ad
 * waits for the next show. showInterstitialIfReady is called once per counted operation and shows
 * an ad on every sixth call. requestConsentForm, called from ConsentUpdateListener when consent is
 * unknown, opens the consent form and writes the answer to ADS_CONSENT, which loadAd reads on each
 * request to choose personalized or non-personalized ads.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.dalrevio.ready2wall.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.core.preferences.PrefKey
import androidx.preference.PreferenceManager
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

class AdConsentManager(var context: Context) {
	val interstitialAd = InterstitialAd(context)

	init {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {

			interstitialAd.setAdUnitId(context.getString(R.string.admob_interstialAdUnit))
			// Reloading on close means the next showInterstitialIfReady finds a loaded ad instead
			// of a spent one.
			interstitialAd.setAdListener(object : AdListener() {
				override fun onAdClosed() {
					loadAd()
				}
			})
			loadAd()
		}
	}

	fun loadAd() {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {
			val adRequestBuilder = AdRequest.Builder()
			adRequestBuilder.addTestDevice("1634D118DA9FE4D42DB080745DC5696F") //testing device id
			adRequestBuilder.addTestDevice("7D1ABD4B8A206311202B6EF851ECBBF2") //testing device id

			// Any stored value other than PERSONALIZED, including a missing preference, yields
			// non-personalized ads.
			if ((PreferenceManager.getDefaultSharedPreferences(context).getString(PrefKey.ADS_CONSENT.toString(), "") ?: "") != ConsentStatus.PERSONALIZED.name) {
				//add bundle for non-personalized ads
				val bundle = Bundle()
				bundle.putString("npa", "1")
				adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
			}

			interstitialAd.loadAd(adRequestBuilder.build())
		}
	}

	fun showInterstitialIfReady() {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {
			// Starting from 0, calls one to five raise the count to 5, and the sixth call resets
			// it to 0 and shows the ad if loaded; an unloaded ad still resets the count, so that
			// turn passes without an ad.
			if (PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefKey.ADS_OPERATION_COUNT.toString(), 0) >= 5) {
				val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
				editor.putInt(PrefKey.ADS_OPERATION_COUNT.toString(), 0)
				editor.apply()

				if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {
					//show the ad only once it has been loaded
					val isLoaded = interstitialAd.isLoaded
					if (isLoaded) {
						interstitialAd.show()
					}
				}
			} else {
				val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
				editor.putInt(PrefKey.ADS_OPERATION_COUNT.toString(), (PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefKey.ADS_OPERATION_COUNT.toString(), 0) + 1))
				editor.apply()
			}
		}
	}

	fun requestConsentForm() {
		var personalPolicyLink = ""
		try {
			val about = FirebaseRemoteConfig.getInstance().getString("about")
			val jsonObject = JSONObject(about)
			personalPolicyLink = jsonObject.getString("privacy_policy_link")
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// A link that is not a valid URL leaves privacyUrl null, which is passed to the builder as
		// is.
		var privacyUrl: URL?
		try {
			privacyUrl = URL(personalPolicyLink)
		} catch (e: MalformedURLException) {
			e.printStackTrace()
			privacyUrl = null
		}

		// Declared before the listener so the callback can capture it; it is assigned after build
		// and before load, so onConsentFormLoaded sees the form rather than null.
		var consentForm: ConsentForm? = null
		val builder = ConsentForm.Builder(context, privacyUrl)
		builder.withListener(object : ConsentFormListener() {
			override fun onConsentFormLoaded() {
				try {
					consentForm?.show()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun onConsentFormError(s: String?) {
				// Consent form error
			}

			// A null status is written as the text "null", which loadAd treats like any other
			// non-PERSONALIZED value.
			override fun onConsentFormClosed(status: ConsentStatus?, flag: Boolean?) {
				//store user consent status
				val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
				editor.putString(PrefKey.ADS_CONSENT.toString(), status.toString())
				editor.apply()
			}

			override fun onConsentFormOpened() {
			}
		})
		builder.withPersonalizedAdsOption()
		builder.withNonPersonalizedAdsOption()
		val form = builder.build()
		consentForm = form

		//load the form unless it is already loading or loaded
		form.load()
	}
}
