/*
 * Re-emits each database value as an ERROR resource carrying the failed response's message and
 * throwable.
 */
package app.network.resource

import androidx.lifecycle.Observer

class ErrorObserver <ResultType, RequestType>(val owner : ResultSourceObserver<ResultType, RequestType>,
                                              val response : ApiResponse<RequestType>): Observer<ResultType> {

    override fun onChanged(newData: ResultType) {
        // The cast throws unless response is an ApiErrorResponse; ResultSourceObserver builds this
        // observer only in that branch.
        NetworkBoundResource.setValue(owner.owner, Resource(Status.ERROR, newData, (response as ApiErrorResponse).errorMessage,
            response.error))
    }
}
