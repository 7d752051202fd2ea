/*
 * Runnable that saves a Success body, then on the main thread attaches a fresh database query
 * whose values are published as SUCCESS.
 */
package app.network.resource

import androidx.lifecycle.Observer

class SaveCallResultTask<ResultType, RequestType>(val owner : ResultSourceObserver<ResultType, RequestType>,
                                                  val response : ApiResponse<RequestType>)  : Runnable {

    //this task runs on the diskIO thread pool of appExecutors
    override fun run() {
        owner.owner.saveCallResult((response as Success).body)
        // Hop back to the main thread because MediatorLiveData.addSource must be called there,
        // while the save ran on disk IO.
        owner.owner.appExecutors.mainThread.execute(object : Runnable {
            override fun run() {
                owner.owner.result.addSource(owner.owner.loadFromDb(), object : Observer<ResultType> {
                    override fun onChanged(newData: ResultType) {
                        NetworkBoundResource.setValue(owner.owner, Resource.success(newData))
                    }
                })
            }
        })
    }
}
