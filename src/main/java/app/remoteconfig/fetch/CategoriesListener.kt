/*
 * Reads the "categories" remote config value as a JSON array, maps each object to a Banner and
 * posts the list as a Success to the LiveData passed in once a fetch task completes. The task's
 * own result is not read; only the config value active at that moment is used.
 */
package app.remoteconfig.fetch

import app.model.promo.Banner
import app.model.wrapper.CategoryListHolder
import app.network.resource.ApiResponse
import app.network.resource.Success
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray

class CategoriesListener<TResult>(
    val loader: RemoteConfigLoader,
    val liveData: MutableLiveData<ApiResponse<CategoryListHolder>>
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val categoriesString = loader.firebaseConfig.getString("categories")
        val categoriesArray = JSONArray(categoriesString)

        val list = mutableListOf<Banner>()
        try {
            for (index in 0 until categoriesArray.length()) {
                // A non-object entry gives null here, and the next access throws. The catch then
                // keeps only the banners already built, so [{…}, 5, {…}] posts one banner. Missing
                // keys become "" or false.
                val `object` = categoriesArray.optJSONObject(index)
                val banner = Banner(
                    id = `object`.optString("id"),
                    title = `object`.optString("title"),
                    description = `object`.optString("description"),
                    backgroundUrl = `object`.optString("backgroundUrl"),
                    highlighted = `object`.optBoolean("selected")
                )
                list.add(banner)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val response = Success(CategoryListHolder(list), "")
        liveData.setValue(response)
    }
}
