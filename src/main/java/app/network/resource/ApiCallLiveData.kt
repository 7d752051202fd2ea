package app.network.resource

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import t.b
import t.d0
import t.d_2

class ApiCallLiveData(val call: b<Any>) : LiveData<ApiResponse<Any>>() {

    /**
     * Each instance passes call to call.h0 at most once; started never goes back to false, so
     * later h() calls do nothing.
     */
    val started = AtomicBoolean(false)

    override fun h() {
        if (started.compareAndSet(false, true)) {
            call.h0(object : d_2<Any> {
                override fun a(call: b<Any>, response: d0<Any?>) {
                    if(response.a()){
                        // A body with code 204 and a missing body both become ApiEmptyResponse, so
                        // Success always holds a non-null body.
                        val apiResponse = response.b?.let { body ->
                            if(response.a.j == 204)
                                ApiEmptyResponse<Any>()
                            else {
                                Success(body, response.a.l?.g("link"))
                            }
                        } ?: ApiEmptyResponse<Any>() //sometimes a call responds with a successful 'null' response

                        j(apiResponse)
                    }else {
                        // An empty or null error body falls back to response.a.i, and to "unknown
                        // error" if that is null too; no throwable is kept on this path.
                        val errorBody : String? = response.c?.i()
                        val msg : String? = if (errorBody.isNullOrEmpty()) response.a.i else errorBody
                        j(ApiErrorResponse(msg ?: "unknown error", null))
                    }
                }

                // Unlike the error-body path, the throwable is kept in error.
                override fun b(call: b<Any>, throwable: Throwable) {
                    j(ApiErrorResponse(throwable.message ?: "unknown error", throwable))
                }
            })
        }
    }
}
