/*
 * Runnable that, after a body-less reply, attaches a fresh database query and publishes each value
 * as SUCCESS.
 */
package app.network.resource

import androidx.lifecycle.Observer

class ReloadFromDbTask<ResultType, RequestType>(val owner : ResultSourceObserver<ResultType, RequestType>) : Runnable {
    override fun run() {
        // addSource must be called on the main thread, hence the mainThread executor.
        owner.owner.result.addSource(owner.owner.loadFromDb(), object : Observer<ResultType> {
            override fun onChanged(newData: ResultType) {
                NetworkBoundResource.setValue(owner.owner, Resource.success(newData))
            }
        })
    }
}
