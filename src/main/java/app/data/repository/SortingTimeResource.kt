/*
 * Mirrors the sorting-time options from Firebase Remote Config into the Room table sortingtime as
 * Tag rows. A fetch happens only when a Wi-Fi or cellular connection exists and either no tags are
 * cached or the rate limiter allows it. A failed fetch resets the limiter entry. A successful one
 * replaces every stored row, and each option's isDefault flag becomes the tag's selected state.
 */
package app.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.SortingTimeDaoImpl
import app.data.dao.SortingTimeQuery
import app.model.Tag
import app.model.request.EmptyResponse
import app.model.wrapper.SortingTimesHolder
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource
import app.remoteconfig.fetch.SortingTimesListener
import com.google.android.gms.tasks.TaskExecutors

class SortingTimeResource(
        val dependencies: RepositoryComponents,
        val request: EmptyResponse,
        appExecutors: AppExecutors): NetworkBoundResource<List<Tag>, SortingTimesHolder>(appExecutors) {

    /**
     * The parameter holds the cached tags. Below M the network test uses the NetworkInfo type;
     * from M on it uses the capabilities of the active network. Any other transport counts as no
     * network.
     */
    override fun shouldFetch(categories: List<Tag>?): Boolean {
        val result = dependencies.context.getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager = result as ConnectivityManager

        val hasNetwork: Boolean
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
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

        // Offline, this never fetches. Online with no cached tags, it always fetches. Online with
        // cached tags, it fetches only when the rate limiter approves the same key that
        // onFetchFailed resets.
        return hasNetwork && (categories.isNullOrEmpty() || dependencies.rateLimiter.shouldFetch(""))
    }

    override fun loadFromDb(): LiveData<List<Tag>> {
        val dao = dependencies.sortingTimeDao as SortingTimeDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sortingtime", 0)
        // The query reruns whenever sortingtime changes, so observers see the delete and the
        // insert from saveCallResult.
        return dao.db.invalidationTracker.createLiveData(arrayOf("sortingtime"), false, SortingTimeQuery(dao, query))
    }
    override fun createCall(): LiveData<ApiResponse<SortingTimesHolder>> {
        val loader = dependencies.firebaseService
        val result = MutableLiveData<ApiResponse<SortingTimesHolder>>()
        // the listener publishes the loaded sorting times into result
        loader.firebaseConfig.fetchAndActivate()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, SortingTimesListener<Boolean>(loader, result))
        return result
    }

    override fun onFetchFailed() {
        // This clears the limiter entry that shouldFetch checks, using the same key.
        dependencies.rateLimiter.reset("")
    }


    override fun saveCallResult(item: SortingTimesHolder) {
        val dao = dependencies.sortingTimeDao as SortingTimeDaoImpl

        // clear the stored sorting times before saving the fresh ones
        dao.db.assertNotSuspendingTransaction()
        val statement = dao.deleteAllStatement.acquire()
        dao.db.beginTransaction()
        try {
            // The delete commits on its own, so if the later insert throws, the table stays empty.
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.deleteAllStatement.release(statement)
        }

        val result = item.sortingTimes
        // Unlike categories, the tags are not sorted; they keep the order the remote config
        // delivered. Mapping isDefault to selected makes the default option start out selected.
        val tags = result.map {
            Tag(
                    id = it.id,
                    title = it.title,
                    selected = it.isDefault
            )
        }.toTypedArray()
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        try {
            // All tags are inserted within one transaction.
            dao.insertionAdapter.insert(tags)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
    }

}
