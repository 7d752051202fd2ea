/*
 * The three states a Resource can report: success, error or loading.
 */
package app.network.resource

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
