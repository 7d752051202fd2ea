/*
 * One wallpaper entry with image and thumbnail URLs, author and post links, its category id, its
 * list position and an after value. It is Serializable, so it can be passed as a serializable
 * extra.
 */
package app.model

import java.io.Serializable

/**
 * uuid and imageUrl are fixed once built, and placeholder and note are the only nullable fields.
 */
class Wallpaper(
        @JvmField
        val uuid: String,
        @JvmField
        val imageUrl : String,
        @JvmField
        var title : String,
        @JvmField
        var index : Int,
        @JvmField
        var authorName : String,
        @JvmField
        var authorUrl : String,
        @JvmField
        var postUrl : String,
        @JvmField
        var idCategory : String,
        @JvmField
        var thumbnailUrl : String,
        @JvmField
        var after : String,
        @JvmField
        var placeholder : String?,
        @JvmField
        var note : String?
) : Serializable
