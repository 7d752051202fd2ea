/*
 * Class with no members; an instance carries no data, only its type.
 */
package app.model.request

class EmptyModel {
}
