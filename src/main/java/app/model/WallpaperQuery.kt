/*
 * The category, sorting, sorting-time and after values that together describe one wallpaper
 * request.
 */
package app.model

class WallpaperQuery (
        var idCategory : String,
        var idSorting : String,
        var idSortingTime : String,
        var after : String
)
