/*
 * Mutable sorting-time choice with id, title and a flag marking the default.
 */
package app.model.promo

class SortingTimeOption(var id : String,
                        var title : String,
                        var isDefault : Boolean) {
}
