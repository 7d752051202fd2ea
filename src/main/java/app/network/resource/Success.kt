package app.network.resource

//successful response with a non-null body; links holds the response's "link" header, if any
data class Success<T>(val body: T, val links: String?) : ApiResponse<T>()
