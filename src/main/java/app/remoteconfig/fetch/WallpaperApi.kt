/*
 * Declares two Retrofit endpoints that return LiveData, which needs a call adapter producing
 * LiveData<ApiResponse<…>> when the service is built. Callers pass every header per call.
 */
package app.remoteconfig.fetch

import androidx.lifecycle.LiveData
import app.network.resource.ApiResponse
import com.dalrevio.ready2wall.model.network.response.GetAccessTokenResponse
import com.dalrevio.ready2wall.model.network.response.GetWallpapersResponse
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WallpaperApi {
	/**
	 * limit=100 and raw_json=1 are fixed in the path. category and sort fill the path segments,
	 * and t and after are appended as query parameters.
	 */
	@GET("/r/{category}/{sort}.json?limit=100&raw_json=1")
	fun getWallpapers(
		@HeaderMap headers: Map<String, String>,
		@Path("category") category: String,
		@Path("sort") sort: String,
		@Query("t") time: String,
		@Query("after") after: String
	): LiveData<ApiResponse<GetWallpapersResponse>>

	/**
	 * device_id and grant_type are sent as a form-encoded request body.
	 */
	@FormUrlEncoded
	@POST("/api/v1/access_token")
	fun getAccessToken(
		@HeaderMap headers: Map<String, String>,
		@Field("device_id") deviceId: String,
		@Field("grant_type") grantType: String
	): LiveData<ApiResponse<GetAccessTokenResponse>>
}
