/*
 * Owns the FirebaseRemoteConfig instance that the fetch listeners read through firebaseConfig
 * after their task completes. It sets the fetch interval and defaults at construction, starts
 * fetch-and-activate for sortings, and offers parseApps to listeners that read app lists.
 */
package app.remoteconfig.fetch

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dalrevio.ready2wall.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.promo.AppLink
import app.model.wrapper.SortingsHolder
import app.network.resource.ApiResponse
import com.google.android.gms.tasks.TaskExecutors
import org.json.JSONArray

class RemoteConfigLoader(
	var firebaseConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
) {

	init {
		val firebaseSettings = FirebaseRemoteConfigSettings.Builder()
			.setMinimumFetchIntervalInSeconds(900)
			.build()
		// Neither async call is awaited. With a 900-second minimum interval, fetches within 15
		// minutes of the last one use cached values.
		firebaseConfig.setConfigSettingsAsync(firebaseSettings)

		firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults)
	}

	/**
	 * Fetches and activates, then posts the sortings read by SortingsListener on the main thread.
	 */
	fun getSortings(): LiveData<ApiResponse<SortingsHolder>> {
		// Each call returns a fresh LiveData, so observers of an earlier call do not receive later
		// results.
		val result = MutableLiveData<ApiResponse<SortingsHolder>>()
		firebaseConfig.fetchAndActivate()
			.addOnCompleteListener(TaskExecutors.MAIN_THREAD, SortingsListener<Boolean>(this, result))
		return result
	}

	fun parseApps(array: JSONArray): List<AppLink> {
		val list = mutableListOf<AppLink>()
		try {
			for (index in 0 until array.length()) {
				// getString throws on a missing key and ends the loop. For three entries where the
				// second lacks "link", one AppLink is returned.
				val `object` = array.optJSONObject(index)
				val app = AppLink(
					appName = `object`.getString("app_name"),
					appDescription = `object`.getString("app_description"),
					link = `object`.getString("link"),
					imageLink = `object`.getString("image_link")
				)
				list.add(app)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return list
	}
}
