/*
 * Replaces the stored other-apps categories and their apps with those from Firebase Remote Config
 * on every load, and exposes them as HomeScreen rows. saveCallResult flattens the remote data.
 * Each remote category becomes a CategoryHolder row. Each of its apps becomes an AppInfo row that
 * carries the category name. shouldFetch always returns true.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.OtherAppsDaoImpl
import app.data.dao.OtherAppsQuery
import app.home.model.HomeScreen
import app.model.AppInfo
import app.model.CategoryHolder
import app.model.wrapper.OtherAppsHolder
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource
import app.remoteconfig.fetch.OtherAppsListener
import com.google.android.gms.tasks.TaskExecutors

class OtherAppsResource(
        val dataSources: DataSources,
        appExecutors: AppExecutors):
        NetworkBoundResource<List<HomeScreen>, OtherAppsHolder>(appExecutors) {

    override fun shouldFetch(data: List<HomeScreen>?) = true

    override fun loadFromDb(): LiveData<List<HomeScreen>> {
        val dao = dataSources.otherAppsCategoryDao as OtherAppsDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM otherAppsCategory", 0)
        // inTransaction is true and two tables are watched, so OtherAppsQuery reruns inside a
        // transaction when either OtherApp or otherAppsCategory changes. Inserting apps therefore
        // refreshes observers too.
        return dao.db.invalidationTracker.createLiveData(
                arrayOf("OtherApp", "otherAppsCategory"), true, OtherAppsQuery(dao, query))
    }

    override fun createCall(): LiveData<ApiResponse<OtherAppsHolder>> {
        val loader = dataSources.firebaseService
        val result = MutableLiveData<ApiResponse<OtherAppsHolder>>()
        // the listener publishes the loaded apps into result
        loader.firebaseConfig.fetchAndActivate()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, OtherAppsListener<Boolean>(loader, result))
        return result
    }

    override fun onFetchFailed() {}

    override fun saveCallResult(item: OtherAppsHolder) {
        val dao = dataSources.otherAppsCategoryDao as OtherAppsDaoImpl

        // clear the stored rows before saving the fresh result
        dao.db.assertNotSuspendingTransaction()
        val statement = dao.deleteAllStatement.acquire()
        dao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.deleteAllStatement.release(statement)
        }

        // These are parallel lists: apps[i] holds the apps of categories[i].
        val categories: MutableList<CategoryHolder> = ArrayList()
        val apps: MutableList<List<AppInfo>> = ArrayList()

        for (category in item.otherAppsCategories)   {
            val categoryApps: MutableList<AppInfo> = ArrayList()
            for (otherApp in category.apps) {
                categoryApps.add(
                        AppInfo(
                                otherApp.appName,
                                category.categoryName,
                                otherApp.appDescription,
                                otherApp.link,
                                otherApp.imageLink
                        )
                )
            }
            categories.add(CategoryHolder(category.categoryName))
            apps.add(categoryApps)
        }

        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        try {
            // All categories are inserted in one transaction before any apps.
            dao.categoryInsertionAdapter.insert(categories.toTypedArray())
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
        // Each category's apps get their own transaction. Three categories therefore mean one
        // category insert followed by three app inserts, and a failure partway keeps the apps
        // already inserted.
        for (categoryApps in apps) {
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.appInsertionAdapter.insert(categoryApps.toTypedArray())
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
            }
        }
    }
}
