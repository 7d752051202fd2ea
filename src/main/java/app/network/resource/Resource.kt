package app.network.resource

/**
 * A generic class that holds a value with its loading status.
 * @param <T> Type for the Resource data.
 */

data class Resource<out T>(val status: Status, val data: T?, val message: String?, val error : Throwable?) {
    companion object {
        /**
         * SUCCESS may carry null data; message and error are always null here.
         */
        fun <T> success(data : T?) : Resource<T> {
            return Resource(Status.SUCCESS, data,null, null)
        }
    }
}
