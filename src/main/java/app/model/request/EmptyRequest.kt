/*
 * Memberless class; its instances hold nothing beyond their type.
 */
package app.model.request

class EmptyRequest {
}
