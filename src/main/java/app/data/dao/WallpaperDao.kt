/*
 * deleteAll and get each name one category. insert takes no category argument and accepts any
 * number of wallpapers, including none.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import app.model.Wallpaper

/**
 * The wallpapers of one category; WallpaperDaoImpl implements it.
 */
interface WallpaperDao {
    fun deleteAll(category: String)

    fun insert(vararg wallpapers: Wallpaper)

    fun get(category: String): LiveData<List<Wallpaper>>
}
