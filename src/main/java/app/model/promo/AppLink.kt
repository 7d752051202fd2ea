/*
 * Immutable record of an app's name, description, link and image link.
 */
package app.model.promo

class AppLink(val appName : String,
              val appDescription : String,
              val link : String,
              val imageLink : String) {
}
