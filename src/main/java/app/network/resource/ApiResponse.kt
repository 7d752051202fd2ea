package app.network.resource

/**
 * Common class for the responses of an api call.
 * <T> is the type that retrofit uses to deserialize an api's response
 */
sealed class ApiResponse<T> {
    companion object
}
