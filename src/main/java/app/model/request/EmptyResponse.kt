/*
 * Memberless class whose instances carry no fields at all.
 */
package app.model.request

class EmptyResponse {
}
