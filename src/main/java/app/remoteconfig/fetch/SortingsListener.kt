/*
 * Reads the "sortings" remote config array and maps each object to a SortingOption, with
 * "hasSortingTime" going to isVisible and "selected" to isDefault. RemoteConfigLoader.getSortings
 * registers it on the main thread, which setValue requires.
 */
package app.remoteconfig.fetch

import app.model.promo.SortingOption
import app.model.wrapper.SortingsHolder
import app.network.resource.ApiResponse
import app.network.resource.Success
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray

class SortingsListener<TResult>(
    val loader: RemoteConfigLoader,
    val liveData: MutableLiveData<ApiResponse<SortingsHolder>>
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val sortingsString = loader.firebaseConfig.getString("sortings")
        val sortingArray = JSONArray(sortingsString)

        val list = mutableListOf<SortingOption>()
        try {
            for (index in 0 until sortingArray.length()) {
                // [{"id":"a","selected":true},{"title":"b"}] gives two options, the second with id
                // "" and isDefault false. An entry that is not an object ends the loop.
                val `object` = sortingArray.optJSONObject(index)
                val sorting = SortingOption(
                    id = `object`.optString("id"),
                    title = `object`.optString("title"),
                    isVisible = `object`.optBoolean("hasSortingTime"),
                    isDefault = `object`.optBoolean("selected")
                )
                list.add(sorting)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val response = Success(SortingsHolder(list), "")
        liveData.setValue(response)
    }
}
