/*
 * Reads the "sortingTimes" remote config array, maps each object to a SortingTimeOption whose
 * isDefault comes from "selected", and posts the list as a Success once a fetch task completes.
 */
package app.remoteconfig.fetch

import app.model.promo.SortingTimeOption
import app.model.wrapper.SortingTimesHolder
import app.network.resource.ApiResponse
import app.network.resource.Success
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray

class SortingTimesListener<TResult>(
    val loader: RemoteConfigLoader,
    val liveData: MutableLiveData<ApiResponse<SortingTimesHolder>>
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val sortingTimesString = loader.firebaseConfig.getString("sortingTimes")
        val sortingArray = JSONArray(sortingTimesString)

        val list = mutableListOf<SortingTimeOption>()
        try {
            for (index in 0 until sortingArray.length()) {
                // A missing "id" or "title" becomes "" and a missing "selected" becomes false. A
                // non-object entry yields null here, and the catch then stops the loop at that
                // index.
                val `object` = sortingArray.optJSONObject(index)
                val sortingTime = SortingTimeOption(
                    id = `object`.optString("id"),
                    title = `object`.optString("title"),
                    isDefault = `object`.optBoolean("selected")
                )
                list.add(sortingTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val response = Success(SortingTimesHolder(list), "")
        liveData.setValue(response)
    }
}
