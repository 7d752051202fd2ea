package app.network.resource

import k.q.u

/**
 * Used for an empty network response: nothing is saved, and each value of a fresh loadFromDb() is
 * emitted as SUCCESS.
 */
class ReloadFromDbTask<ResultType, RequestType>(val owner : ResultSourceObserver<ResultType, RequestType>) : Runnable {
    override fun run() {
        owner.owner.result.m(owner.owner.loadFromDb(), object : u<ResultType> {
            override fun a(newData: ResultType) {
                NetworkBoundResource.setValue(owner.owner, Resource.success(newData))
            }
        })
    }
}
