package app.dialogs

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.dalrevio.ready2wall.R
import d.e.b.c.a.c
import d.e.b.c.a.e
import d.e.b.c.a.l_2
import d.e.b.c.g.a.d0
import d.e.d.s.g
import app.core.preferences.PrefKey
import androidx.preference.PreferenceManager
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

/**
 * Every public path rechecks FULL_VERSION in preferences, so once it is set no further requests or
 * displays happen, even on this existing instance.
 */
class AdConsentManager(var context: Context) {
	val interstitialAd = l_2(context)

	init {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {

			interstitialAd.c(context.getString(R.string.admob_interstialAdUnit))
			// Each c() callback on this listener starts another request through loadAd(), which
			// itself stops once FULL_VERSION is set.
			interstitialAd.b(object : c() {
				override fun c() {
					loadAd()
				}
			})
			loadAd()
		}
	}

	fun loadAd() {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {
			val adRequestBuilder = e.a()
			adRequestBuilder.a.d.add("1699E3745B5F486878344DF95D0EC8FF") //testing device id
			adRequestBuilder.a.d.add("7D154FDA1765A5BAB4663B87494FE5BA") //testing device id

			// Anything other than PERSONALIZED, including the empty default when no consent was
			// ever stored, adds "npa", so ads are non-personalized unless consent was explicitly
			// recorded.
			if ((PreferenceManager.getDefaultSharedPreferences(context).getString(PrefKey.ADS_CONSENT.toString(), "") ?: "") != ConsentStatus.PERSONALIZED.name) {
				//add bundle for non-personalized ads
				val bundle = Bundle()
				bundle.putString("npa", "1")
				adRequestBuilder.a(AdMobAdapter::class.java, bundle)
			}

			interstitialAd.a(e(adRequestBuilder, null))
		}
	}

	fun showInterstitialIfReady() {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {
			// ADS_OPERATION_COUNT counts calls: starting from 0, five calls raise it to 5, and the
			// sixth resets it to 0 and tries to show. At most one ad per six calls.
			if (PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefKey.ADS_OPERATION_COUNT.toString(), 0) >= 5) {
				val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
				editor.putInt(PrefKey.ADS_OPERATION_COUNT.toString(), 0)
				editor.apply()

				if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKey.FULL_VERSION.toString(), false)) {
					//show the ad only once it has been loaded
					var isLoaded = false
					val adManager = interstitialAd.a
					try {
						if (adManager.e != null) {
							isLoaded = adManager.e.w0()
						}
					} catch (ex: RemoteException) {
						d0.e5("#007 Could not call remote method.", ex)
					}
					// If the ad is not loaded or the remote call failed, nothing is shown, but the
					// counter is already reset, so the next attempt is six calls away.
					if (isLoaded) {
						interstitialAd.e()
					}
				}
			} else {
				val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
				editor.putInt(PrefKey.ADS_OPERATION_COUNT.toString(), (PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefKey.ADS_OPERATION_COUNT.toString(), 0) + 1))
				editor.apply()
			}
		}
	}

	/**
	 * A missing "about" value or "privacy_policy_link" key leaves the link empty, which fails URL
	 * parsing, so the form is then built with a null privacy URL.
	 */
	fun requestConsentForm() {
		var personalPolicyLink = ""
		try {
			val about = g.b().c("about")
			val jsonObject = JSONObject(about)
			personalPolicyLink = jsonObject.getString("privacy_policy_link")
		} catch (e: Exception) {
			e.printStackTrace()
		}

		var privacyUrl: URL?
		try {
			privacyUrl = URL(personalPolicyLink)
		} catch (e: MalformedURLException) {
			e.printStackTrace()
			privacyUrl = null
		}

		var consentForm: ConsentForm? = null
		val builder = ConsentForm.Builder(context, privacyUrl)
		builder.listener = object : ConsentFormListener() {
			// consentForm is assigned after the listener is built, so this callback reads it at
			// call time, and does nothing while it is still null.
			override fun c() {
				try {
					consentForm?.a()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun b(s: String?) {
				// Consent form error
			}

			override fun a(status: ConsentStatus?, flag: Boolean?) {
				//store user consent status
				val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
				// A null status is stored as "null", which counts as non-personalized in loadAd().
				editor.putString(PrefKey.ADS_CONSENT.toString(), status.toString())
				editor.apply()
			}

			override fun d() {
			}
		}
		builder.personalizedAdsOption = true
		builder.nonPersonalizedAdsOption = true
		val form = ConsentForm(builder, null)
		consentForm = form

		//load the form unless it is already loading or loaded
		val loadState = form.loadState
		if (loadState == ConsentForm.LoadState.LOADING) {
			form.listener.b("Cannot simultaneously load multiple consent forms.")
		} else if (loadState == ConsentForm.LoadState.LOADED) {
			// An already loaded form goes straight to the listener's c(), the same path a finished
			// load takes.
			form.listener.c()
		} else {
			form.loadState = ConsentForm.LoadState.LOADING
			form.webView.loadUrl("file:///android_asset/consentform.html")
		}
	}
}
