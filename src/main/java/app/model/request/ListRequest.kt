/*
 * Mutable parameters for a list query: access token, user agent, category, sorting, sorting time
 * and the after value.
 */
package app.model.request

class ListRequest (var accessToken : String,
                   var userAgent : String,
                   var category : String,
                   var sorting : String,
                   var sortingTime : String,
                   var after : String) {

}
