/*
 * Parses the "app_promotion" remote config value as one JSON object into an AppPromotion and posts
 * it, wrapped in a PromotionHolder, when a fetch task completes. Unlike the list listeners it has
 * an error path: any parse failure posts an ApiErrorResponse instead of a Success.
 */
package app.remoteconfig.fetch

import app.model.promo.AppPromotion
import app.model.wrapper.PromotionHolder
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.Success
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

class PromotionListener<TResult>(
    val loader: RemoteConfigLoader,
    val liveData: MutableLiveData<ApiResponse<PromotionHolder>>
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val promotionHolder = try {
            val promotionString = loader.firebaseConfig.getString("app_promotion")
            val promotionObject = JSONObject(promotionString)
            // getString throws when a key is absent or null, so all seven keys must be present.
            // Lacking only "share_button" still sends the whole promotion to the catch.
            AppPromotion(
                appName = promotionObject.getString("app_name"),
                appDescription = promotionObject.getString("app_description"),
                appPackageName = promotionObject.getString("package_name"),
                imageLink = promotionObject.getString("image_link"),
                downloadButton = promotionObject.getString("download_button"),
                shareButton = promotionObject.getString("share_button"),
                noThanksButton = promotionObject.getString("no_thanks_button")
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val response = if (promotionHolder != null) {
            Success(PromotionHolder(promotionHolder), "")
        } else {
            // The error response carries an empty string and null, with no details from the caught
            // exception.
            ApiErrorResponse<PromotionHolder>("", null)
        }

        liveData.setValue(response)
    }
}
