/*
 * Immutable pairing of a category name with its list of app links.
 */
package app.model.promo

class AppCategory(val categoryName : String,
                  val apps : List<AppLink>) {

}
