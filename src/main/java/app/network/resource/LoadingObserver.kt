package app.network.resource

import k.q.u

class LoadingObserver<T>(val owner: NetworkBoundResource<T, *>) : u<T> {

    /**
     * While the request is pending, each database value is re-emitted as LOADING with that data.
     */
    override fun a(data: T) {
        NetworkBoundResource.setValue(owner, Resource(Status.LOADING, data, null, null))
    }

}
