/*
 * Holds process-wide singletons that the view models read: the application context, the Firebase
 * Analytics instance and four repositories. Every property is lateinit, so each must be assigned
 * before its first read, or that read throws.
 */
package app.core

import android.content.Context
import app.data.repository.CacheSorter
import app.data.repository.DataSources
import app.data.repository.RepositoryComponents
import app.data.repository.WallpaperRepository
import com.google.firebase.analytics.FirebaseAnalytics

object AppGlobals {
    lateinit var context: Context

    lateinit var firebaseAnalytycs: FirebaseAnalytics

    lateinit var wallpapersListRepository: RepositoryComponents
    lateinit var savedWallpapersRepository: CacheSorter
    lateinit var wallpaperRepository: WallpaperRepository
    lateinit var otherAppsRepository: DataSources

}
