package app.network.resource

//empty response for HTTP 204 Code or a null body
class ApiEmptyResponse<T> : ApiResponse<T>()
