/*
 * A labelled tag with an id and a selected flag.
 */
package app.model

class Tag (
        @JvmField
        var id : String,
        @JvmField
        var title : String,
        @JvmField
        var selected: Boolean
)
