/*
 * Mutable sorting choice with id, title, a default flag and a visibility flag.
 */
package app.model.promo

class SortingOption(var id : String,
                    var title : String,
                    var isDefault : Boolean,
                    var isVisible : Boolean) {
}
