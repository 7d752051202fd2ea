/*
 * Holds the context, two WallpaperApi instances, the remote config loader, five DAOs, the
 * executors and a rate limiter in one object, so resources built from it share these same
 * instances.
 */
package app.data.repository

import android.content.Context
import app.data.dao.AppPromotionDao
import app.data.dao.CategoryDao
import app.data.dao.SortingDao
import app.data.dao.SortingTimeDao
import app.data.dao.WallpaperDao
import app.network.resource.AppExecutors
import app.network.resource.RateLimiter
import app.remoteconfig.fetch.RemoteConfigLoader
import app.remoteconfig.fetch.WallpaperApi
import java.util.concurrent.TimeUnit

/**
 * The default RateLimiter(1, TimeUnit.MINUTES) is created once per holder, so every resource given
 * the same holder checks and resets keys on that one limiter.
 */
class RepositoryComponents(
    val context: Context,
    val webServiceOAuth: WallpaperApi,
    val webService: WallpaperApi,
    val firebaseService: RemoteConfigLoader,
    val wallpaperDao: WallpaperDao,
    val categoryDao: CategoryDao,
    val sortingDao: SortingDao,
    val sortingTimeDao: SortingTimeDao,
    val appPromotionDao: AppPromotionDao,
    val appExecutors: AppExecutors,
    val rateLimiter: RateLimiter<String> = RateLimiter(1, TimeUnit.MINUTES)
)
