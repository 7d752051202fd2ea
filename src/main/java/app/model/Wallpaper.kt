package app.model

import java.io.Serializable

class Wallpaper(
        val uuid: String,
        val imageUrl : String,
        var title : String,
        var index : Int,
        var authorName : String,
        var authorUrl : String,
        var postUrl : String,
        var idCategory : String,
        var thumbnailUrl : String,
        var after : String,
        var placeholder : String?,
        var note : String?
) : Serializable
