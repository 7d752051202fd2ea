package app.network.resource

import androidx.lifecycle.LiveData

/**
 * A [LiveData] that holds a null value.
 */
class EmptyLiveData<T:Any?> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        /**
         * Each call returns a new instance that starts out holding null.
         */
        fun <T : Any> create(): LiveData<T> {
            return EmptyLiveData()
        }
    }
}
