/*
 * Keeps the Room category table in step with categories from Firebase Remote Config. A fetch
 * happens only when a Wi-Fi or cellular connection exists and either nothing is cached or the rate
 * limiter allows it. A failed fetch resets the limiter entry. A successful one replaces every
 * stored row with the fresh list, sorted.
 */
package app.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.CategoryDaoImpl
import app.data.dao.CategoryQuery
import app.model.Category
import app.model.request.EmptyRequest
import app.model.wrapper.CategoryListHolder
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource
import app.remoteconfig.fetch.CategoriesListener
import com.google.android.gms.tasks.TaskExecutors

class CategoryResource(
        val dependencies: RepositoryComponents,
        val request: EmptyRequest,
        appExecutors: AppExecutors): NetworkBoundResource<List<Category>, CategoryListHolder>(appExecutors) {

    /**
     * The network test depends on the API level. Below M it uses the NetworkInfo type; from M on
     * it uses the capabilities of the active network. Any other transport, such as Ethernet,
     * counts as no network.
     */
    override fun shouldFetch(categories: List<Category>?): Boolean {
        val result = dependencies.context.getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager = result as ConnectivityManager

        val hasNetwork: Boolean
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            hasNetwork = connectivityManager.activeNetworkInfo?.let {
                it.isConnected && (it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_MOBILE)
            } ?: false
        } else {
            hasNetwork = connectivityManager.activeNetwork?.let {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(it)!!
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } ?: false
        }

        // Offline, this never fetches. Online with an empty or null list, it always fetches.
        // Online with cached categories, it fetches only if the rate limiter approves the same key
        // that onFetchFailed resets.
        return hasNetwork && (categories.isNullOrEmpty() || dependencies.rateLimiter.shouldFetch(""))
    }

    override fun loadFromDb(): LiveData<List<Category>> {
        val dao = dependencies.categoryDao as CategoryDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM category", 0)
        // With inTransaction false, the query reruns whenever the category table changes, so the
        // saved rows are pushed to observers.
        return dao.db.invalidationTracker.createLiveData(arrayOf("category"), false, CategoryQuery(dao, query))
    }
    override fun createCall(): LiveData<ApiResponse<CategoryListHolder>> {
        val loader = dependencies.firebaseService
        val result = MutableLiveData<ApiResponse<CategoryListHolder>>()
        // the listener publishes the loaded categories into result
        loader.firebaseConfig.fetchAndActivate()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, CategoriesListener<Boolean>(loader, result))
        return result
    }

    override fun onFetchFailed() {
        // This clears the limiter entry that shouldFetch consults, using the same key.
        dependencies.rateLimiter.reset("")
    }

    override fun saveCallResult(item: CategoryListHolder) {
        val dao = dependencies.categoryDao as CategoryDaoImpl

        // clear the stored categories before saving the fresh ones
        dao.db.assertNotSuspendingTransaction()
        val statement = dao.deleteAllStatement.acquire()
        dao.db.beginTransaction()
        try {
            // The delete and the later insert commit separately, so a failing insert leaves the
            // table empty.
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.deleteAllStatement.release(statement)
        }

        val result = item.categories
        val categories = result.map {
            Category(
                    id = it.id,
                    title = it.title,
                    description = it.description,
                    backgroundUrl = it.backgroundUrl,
                    highlighted = it.highlighted
            )
        }.sorted().toTypedArray()
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        try {
            // The whole array is inserted within one transaction.
            dao.insertionAdapter.insert(categories)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
    }

}
