/*
 * Turns a Retrofit call into a LiveData that enqueues the request when it first gains an active
 * observer and posts a single ApiResponse: empty for a 204 or null body, Success with the body and
 * its link header, or an error with the server's text or the thrown exception.
 */
package app.network.resource

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallLiveData(val call: Call<Any>) : LiveData<ApiResponse<Any>>() {

    /**
     * onActive fires each time observers come back, but a Retrofit call may be executed only once,
     * so this flag lets only the first activation enqueue it.
     */
    val started = AtomicBoolean(false)

    override fun onActive() {
        if (started.compareAndSet(false, true)) {
            call.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    if(response.isSuccessful){
                        val apiResponse = response.body()?.let { body ->
                            if(response.code() == 204)
                                ApiEmptyResponse<Any>()
                            else {
                                Success(body, response.headers().get("link"))
                            }
                        } ?: ApiEmptyResponse<Any>() //sometimes a call responds with a successful 'null' response

                        postValue(apiResponse)
                    }else {
                        val errorBody : String? = response.errorBody()?.string()
                        // Prefer the error body text; fall back to the HTTP status message when
                        // the body is null or empty.
                        val msg : String? = if (errorBody.isNullOrEmpty()) response.message() else errorBody
                        postValue(ApiErrorResponse(msg ?: "unknown error", null))
                    }
                }

                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    postValue(ApiErrorResponse(throwable.message ?: "unknown error", throwable))
                }
            })
        }
    }
}
