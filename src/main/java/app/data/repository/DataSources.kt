package app.data.repository

import app.data.dao.OtherAppsDao
import app.network.resource.AppExecutors
import app.remoteconfig.fetch.RemoteConfigLoader

/**
 * Groups the remote config loader, the other-apps DAO and the executors, as taken by
 * OtherAppsResource.
 */
class DataSources(
        val firebaseService: RemoteConfigLoader,
        val otherAppsCategoryDao: OtherAppsDao,
        val appExecutors: AppExecutors
)
