/*
 * Keeps the sorting options in the local database in step with the list from the remote config
 * loader, through the NetworkBoundResource hooks. loadFromDb supplies the cached options, and
 * shouldFetch decides whether createCall runs. saveCallResult replaces the stored table with the
 * fetched sortings, and onFetchFailed resets the rate limiter. shouldFetch and onFetchFailed pass
 * the same constant key to the limiter.
 */
package app.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import app.model.Option
import app.model.request.EmptyModel
import app.model.wrapper.SortingsHolder
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource

class SortingResource(
    private val components: RepositoryComponents,
    private val request: EmptyModel,
    appExecutors: AppExecutors
) :
    NetworkBoundResource<List<Option>, SortingsHolder>(appExecutors) {

    override fun saveCallResult(item: SortingsHolder) {
        // Deleting first makes the table hold exactly the fetched list, so a sorting that is no
        // longer returned leaves the table.
        components.sortingDao.deleteAll()
        // Each sorting maps field by field to an Option, and the array is spread into one vararg
        // insert.
        components.sortingDao.insert(*item.sortings.map { sorting ->
            Option(
                sorting.id,
                sorting.title,
                sorting.isVisible,
                sorting.isDefault
            )
        }.toTypedArray())
    }

    /**
     * With no Wi-Fi or cellular this is false even when the table is empty; once online, a null or
     * empty cache always fetches, otherwise the limiter's answer for the key decides.
     */
    override fun shouldFetch(data: List<Option>?): Boolean {
        return isNetworkAvailable(components.context) &&
                (data == null || data.isEmpty() || components.rateLimiter.shouldFetch(""))
    }

    override fun loadFromDb(): LiveData<List<Option>> {
        return components.sortingDao.get()
    }

    override fun createCall(): LiveData<ApiResponse<SortingsHolder>> {
        return components.firebaseService.getSortings()
    }

    /**
     * Resets the same key that shouldFetch checks, so the failed attempt is cleared from the
     * limiter.
     */
    override fun onFetchFailed() {
        components.rateLimiter.reset("")
    }
}

/** True when the active network is Wi-Fi or cellular. */
private fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetwork needs API 23 (M), so older devices fall back to the NetworkInfo type check.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val activeNetworkInfo = manager.activeNetworkInfo
        // Types other than Wi-Fi and mobile, such as Ethernet, give false on this path.
        activeNetworkInfo != null && activeNetworkInfo.isConnected &&
                (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                        activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
    } else {
        val activeNetwork = manager.activeNetwork ?: return false
        // The !! turns a null capabilities result into a NullPointerException.
        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)!!
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
