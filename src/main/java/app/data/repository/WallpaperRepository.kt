/*
 * Looks up one wallpaper by its uuid and returns LiveData that reruns the query whenever the
 * wallpaper table changes.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.WallpaperDao
import app.data.dao.WallpaperDaoImpl
import app.data.dao.WallpaperQuery2
import app.model.Wallpaper

class WallpaperRepository(
    val wallpaperDao: WallpaperDao
) {

    fun getWallpaperByUuid(uuid: String): LiveData<Wallpaper> {
        val dao = wallpaperDao as WallpaperDaoImpl
        // The second argument sets one bind slot, and bindString fills it at index 1, since SQLite
        // bind indices start at 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM wallpaper WHERE uuid = ?", 1)
        query.bindString(1, uuid)
        return dao.db.invalidationTracker.createLiveData(arrayOf("wallpaper"), false, WallpaperQuery2(dao, query))
    }

}
