/*
 * Reads the "other_apps" remote config array and turns each entry into an AppCategory whose apps
 * come from RemoteConfigLoader.parseApps. It posts the list as a Success once a fetch task
 * completes.
 */
package app.remoteconfig.fetch

import app.model.promo.AppCategory
import app.model.wrapper.OtherAppsHolder
import app.network.resource.ApiResponse
import app.network.resource.Success
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray

class OtherAppsListener<TResult>(
    val loader: RemoteConfigLoader,
    val liveData: MutableLiveData<ApiResponse<OtherAppsHolder>>
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val list = mutableListOf<AppCategory>()
        try {
            val otherApps = loader.firebaseConfig.getString("other_apps")
            val jsonArray = JSONArray(otherApps)
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.optJSONObject(index)
                val categoryName = jsonObject.optString("category_name")
                // A missing or non-array "apps" falls back to an empty array, so the category is
                // still added with no apps.
                val appsArray = jsonObject.optJSONArray("apps") ?: JSONArray()
                val apps = loader.parseApps(appsArray)
                list.add(AppCategory(categoryName, apps))
            }
        } catch (e: Exception) {
            // Any throw, including a malformed config string, ends the loop; the categories added
            // before it are still posted.
            e.printStackTrace()
        }

        val response = Success(OtherAppsHolder(list), "")
        liveData.setValue(response)
    }
}
