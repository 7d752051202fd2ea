package app.network.resource

//handle network error
data class ApiErrorResponse<T>(val errorMessage: String, val error : Throwable?) : ApiResponse<T>()
