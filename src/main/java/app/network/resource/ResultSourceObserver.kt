package app.network.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ResultSourceObserver<ResultType, RequestType> (val owner : NetworkBoundResource<ResultType, RequestType>,
                                                     val networkSource : LiveData<ApiResponse<RequestType>>,
                                                     val dbSource: LiveData<ResultType>)  : Observer<ApiResponse<RequestType>>{

    /**
     * Runs once: the network source is detached, then the response is handled.
     */
    override fun onChanged(apiResponse: ApiResponse<RequestType>) {
        //we want to remove this observer after we get a resource from the network
        owner.result.removeSource(networkSource)
        // dbSource is dropped too, which stops LoadingObserver; each branch below attaches its own
        // database observer.
        owner.result.removeSource(dbSource)
        when (apiResponse) {
            is Success -> {
                // Persist the server data on the diskIO executor.
                owner.appExecutors.diskIO.execute(SaveCallResultTask(this, apiResponse))
            //re-observe the response from the database
            }
            is ApiEmptyResponse -> {
                // Nothing to save, so disk work is skipped and the database is read again on
                // mainThread.
                owner.appExecutors.mainThread.execute(ReloadFromDbTask(this))
            }
            is ApiErrorResponse -> {
                // onFetchFailed() runs before the error is emitted.
                owner.onFetchFailed()
                //re-observe the db source to emit the error with the cached data
                owner.result.addSource(dbSource, ErrorObserver(this, apiResponse))
            }
        }
    }
}
