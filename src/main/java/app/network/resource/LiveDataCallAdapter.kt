package app.network.resource

import java.lang.reflect.Type
import t.b
import t.c

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
class LiveDataCallAdapter<R> (val responseType: Type) : c<Any, Any> {
    override fun a(): Type = responseType

    /**
     * A new ApiCallLiveData for every call, so each one has its own started flag.
     */
    override fun b(call: b<Any>): Any =  ApiCallLiveData(call)
}
