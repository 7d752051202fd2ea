/*
 * A wallpaper category with display texts, a background image and a highlight flag, ordered by
 * title.
 */
package app.model

class Category(
        @JvmField
        var id : String,
        @JvmField
        var title : String,
        @JvmField
        var description : String,
        @JvmField
        var backgroundUrl : String,
        @JvmField
        var highlighted : Boolean
) : Comparable<Any> {
    /**
     * Only the title is compared, in case-sensitive string order. A non-Category argument fails
     * with ClassCastException at the cast.
     */
    override fun compareTo(other: Any): Int {
        val c = other as Category
        return compareValues(title, c.title)
    }
}
