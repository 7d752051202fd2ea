/*
 * Declares the Room database whose two abstract getters supply the WallpaperDao and OtherAppsDao
 * used at startup.
 */
package com.dalrevio.ready2wall.database

import androidx.room.RoomDatabase
import app.data.dao.OtherAppsDao
import app.data.dao.WallpaperDao

abstract class Ready2WallDatabase : RoomDatabase() {

    abstract fun getSubredditDao(): WallpaperDao

    abstract fun getPostDao(): OtherAppsDao

    companion object {
    }

}
