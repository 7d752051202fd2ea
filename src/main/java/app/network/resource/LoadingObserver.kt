/*
 * Re-emits each database value as a LOADING resource while the fetch runs.
 */
package app.network.resource

import androidx.lifecycle.Observer

class LoadingObserver<T>(val owner: NetworkBoundResource<T, *>) : Observer<T> {

    override fun onChanged(data: T) {
        NetworkBoundResource.setValue(owner, Resource(Status.LOADING, data, null, null))
    }

}
