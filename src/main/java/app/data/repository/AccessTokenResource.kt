/*
 * Fetches an access token from the web service and keeps it in the default shared preferences
 * under PrefKey.ACCESS_TOKEN. The stored token is what loadFromDb hands to NetworkBoundResource.
 * The response from createCall is written back by saveCallResult. shouldFetch returns true
 * whatever is cached.
 */
package app.data.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.core.preferences.PrefKey
import app.model.AccessToken
import app.model.request.AuthRequest
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource
import com.dalrevio.ready2wall.model.network.response.GetAccessTokenResponse

class AccessTokenResource(
        val dependencies: RepositoryComponents,
        val request: AuthRequest,
        appExecutors: AppExecutors
): NetworkBoundResource<AccessToken, GetAccessTokenResponse>(appExecutors) {

    /**
     * The cached token is ignored here, so every load issues a network request, even when a token
     * is already stored.
     */
    override fun shouldFetch(data: AccessToken?) = true // always fetch from network

    override fun loadFromDb(): LiveData<AccessToken> {
        val data: MutableLiveData<AccessToken> = MutableLiveData()
        // getString returns a nullable String, so both the default and the elvis fall back to the
        // same value; an absent key and a stored blank give the same AccessToken.
        val accessToken: String =
                PreferenceManager.getDefaultSharedPreferences(dependencies.context)
                        .getString(PrefKey.ACCESS_TOKEN.toString(), "") ?: ""
        // setValue sets the value synchronously and must run on the main thread, so loadFromDb has
        // to be called from it.
        data.value = AccessToken(accessToken)
        return data
    }

    override fun createCall(): LiveData<ApiResponse<GetAccessTokenResponse>> =
            dependencies.webService.getAccessToken(
                    hashMapOf(
                            "Authorization" to "Basic [CLIENT_ID]".replace("[CLIENT_ID]", request.apiKey),
                            "Content-Type" to "application/x-www-form-urlencoded",
                            "User-agent" to request.userAgent
                    ),
                    request.deviceId,
                    request.grantType,
            )


    override fun onFetchFailed() {
        println("")
    }

    override fun saveCallResult(item: GetAccessTokenResponse) {
        val editor: SharedPreferences.Editor =
                PreferenceManager.getDefaultSharedPreferences(dependencies.context).edit()
        editor.putString(PrefKey.ACCESS_TOKEN.toString(), item.accessToken)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following loadFromDb already sees the new token.
        editor.apply()
    }

}
