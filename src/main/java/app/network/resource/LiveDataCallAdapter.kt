package app.network.resource

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
class LiveDataCallAdapter<R> (val responseType: Type) : CallAdapter<Any, Any> {
    override fun responseType(): Type = responseType

    /**
     * A new ApiCallLiveData for every call, so each one has its own started flag.
     */
    override fun adapt(call: Call<Any>): Any =  ApiCallLiveData(call)
}
