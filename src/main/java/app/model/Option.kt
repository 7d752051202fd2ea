/*
 * A selectable option with an id, a title and two flags.
 */
package app.model

class Option (
        @JvmField
        var id : String,
        @JvmField
        var title : String,
        @JvmField
        var hasSortingTime: Boolean,
        @JvmField
        var enabled: Boolean
)
