package app.network.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A generic class that can provide a resource backed by both the database and the network.
 *   first load from the database => you display it to the user
 *   query the network => once the network request completes, you update the database and the
 *   database re-dispatches the saved items
 *
<T> ->ResultType might be class different from retrofit's type
<T> ->RequestType is the type that retrofit uses to deserialize an api's response
 */
open abstract class NetworkBoundResource<ResultType, RequestType>(val appExecutors : AppExecutors) {
    /**
     * Apart from the first LOADING, every value goes through setValue, which drops repeats.
     */
    val result = MediatorLiveData<Resource<ResultType>>() //wrapper for the ResultType

    // called to get the cached data from the database
    abstract fun loadFromDb(): LiveData<ResultType>

    // called to decide whether the network request should be done or not
    abstract fun shouldFetch(data: ResultType?): Boolean

    // called to create the API call
    abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    // called when the fetch fails
    abstract fun onFetchFailed()

    // called to save the result of the API response
    abstract fun saveCallResult(item: RequestType)

    private var started = false

    // The sources are wired on the first call only, once the subclass constructor has run.
    fun getResults(): LiveData<Resource<ResultType>> {
        if (!started) {
            started = true
            start()
        }
        return result
    }

    /**
     * This runs on the first getResults() call, after subclass property initializers, so
     * overrides of loadFromDb, shouldFetch and createCall may rely on subclass state.
     */
    private fun start() {
        // LOADING with null data is emitted before loadFromDb() is even called.
        result.setValue(Resource(Status.LOADING, null, null, null))

        //Emit the loading state while we are loading the data from the db
        //if in the beginning nothing was fetched from the db then Resource(loading, null) will be emitted
        val dbSource : LiveData<ResultType> = loadFromDb()

        // Make sure this observer is removed after finished serving data.
        result.addSource(dbSource, object : Observer<ResultType> {
            // Only the first database value reaches this observer; shouldFetch decides from that
            // value alone.
            override fun onChanged(data: ResultType) {
                result.removeSource(dbSource)
                if (shouldFetch(data)) {
                    // createCall() runs at most once per instance, and only when shouldFetch
                    // returns true.
                    val apiResponse = createCall()
                    //Re-observe the db source to emit Loading with persisted data.
                    result.addSource(dbSource, LoadingObserver(this@NetworkBoundResource))
                    // Re-observe the apiResponse to trigger the callback updating the DB
                    result.addSource(apiResponse, ResultSourceObserver(this@NetworkBoundResource, apiResponse, dbSource))
                } else {
                    // No fetch: every later database value, including this source's current one,
                    // is emitted as SUCCESS.
                    result.addSource(dbSource, object : Observer<ResultType> {
                        override fun onChanged(data: ResultType) {
                            setValue(this@NetworkBoundResource, Resource.success(data))
                        }
                    })
                }
            }
        })
    }

    /**
     * Sets the new value on the result unless it equals the current one.
     */
    companion object {
        /**
         * Resource is a data class, so equal status, data, message and error count as a repeat and
         * nothing is emitted.
         */
        fun <ResultType> setValue(job: NetworkBoundResource<ResultType, *>, newValue: Resource<ResultType>) {
            if (job.result.value != newValue) {
                job.result.setValue(newValue)
            }
        }
    }

}
