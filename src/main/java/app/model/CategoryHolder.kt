/*
 * Wraps one category name, which defaults to an empty string.
 */
package app.model

class CategoryHolder(
        @JvmField
        val categoryName : String = ""
)
