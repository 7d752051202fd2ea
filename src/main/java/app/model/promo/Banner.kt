/*
 * Mutable banner record: id, title, description, background URL and a highlighted flag.
 */
package app.model.promo

class Banner(var id : String,
             var title : String,
             var description : String,
             var backgroundUrl : String,
             var highlighted : Boolean) {
}
