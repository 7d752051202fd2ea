/*
 * Shows a category's wallpapers from the local database and refreshes them from the OAuth
 * WallpaperApi through the NetworkBoundResource hooks. createCall builds Authorization and
 * User-agent headers from the ListRequest and asks for one page by category, sorting, sorting time
 * and the after cursor. saveCallResult keeps only non-adult image posts and maps each one to a
 * Wallpaper. It links each wallpaper to the one before it by uuid, and clears the category first
 * only when the page is the first one. loadFromDb reads the category back.
 */
package app.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import app.model.Wallpaper
import app.model.request.ListRequest
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource
import com.dalrevio.ready2wall.model.network.response.GetWallpapersResponse
import java.util.UUID

class WallpaperResource(
    private val components: RepositoryComponents,
    private val request: ListRequest,
    appExecutors: AppExecutors
) : NetworkBoundResource<List<Wallpaper>, GetWallpapersResponse>(appExecutors) {

    override fun saveCallResult(item: GetWallpapersResponse) {
        val category = request.category

        // An empty after cursor marks the first page, so the category's old rows are dropped;
        // later pages add to what is stored.
        if ((request.after.length == 0)) {
            components.wallpaperDao.deleteAll(category)
        }

        val wallpapers = ArrayList<Wallpaper>()
        // A missing data block becomes an empty list, so nothing is inserted, though a first-page
        // delete has already run.
        val children = item.data?.children ?: kotlin.collections.ArrayList()
        children.forEach { data ->
            val data2 = data.data
            // Children whose data is null are skipped.
            if (data2 != null) {
                val permalink = data2.permalink
                var url = data2.url ?: ""
                val over18 = data2.over18
                val isImage = data2.postHint == "image"
                val domain = data2.domain ?: ""
                val domainBlacklisted = domain in arrayOf(
                    "instagram.fdel1-4.fna.fbcdn.net"
                )
                if (!url.contains("https")) {
                    url = url.replace("http", "https")
                }
                // Keeps a post only when its url is not its own reddit page, is not a YouTube
                // link, is not over18, has postHint "image", and its domain is not in the list
                // above.
                if (("https://www.reddit.com$permalink" != url) &&
                    !url.contains("youtube") && !url.contains("https://youtu.be") &&
                    !over18 && isImage && !domainBlacklisted
                ) {
                    val url2 = "https://www.reddit.com/$permalink"
                    val title = data2.title ?: ""
                    val ups = data2.ups
                    val author = data2.author ?: ""
                    val redditUrl = "https://www.reddit.com/user/$author/"
                    // Only the first preview image is read; thumb takes its middle resolution,
                    // e.g. 5 resolutions give index 5 / 2 = 2, and with no resolutions the full
                    // image url is used.
                    val resolutions = data2.preview?.images?.get(0)?.resolutions
                    val resolutionList = resolutions ?: arrayListOf()

                    val thumb = if (resolutionList.isNotEmpty()) resolutionList[resolutionList.size / 2].url else url

                    // Each wallpaper gets a fresh random uuid, so the same post saved on two
                    // fetches gets two different uuids.
                    val now = UUID.randomUUID().toString()
                    val last = wallpapers.lastOrNull()
                    // index holds the upvote count, and every row from this response carries the
                    // response's after cursor.
                    val wallpaper = Wallpaper(
                        uuid = now,
                        imageUrl = url,
                        title = title,
                        index = ups,
                        authorName = author,
                        authorUrl = redditUrl,
                        postUrl = url2,
                        idCategory = category,
                        thumbnailUrl = thumb,
                        placeholder = null,
                        note = null,
                        after = item.data?.after ?: ""
                    )

                    // placeholder points to the previous kept wallpaper and that wallpaper's note
                    // points to this one, so the batch forms a two-way chain; the first
                    // placeholder and the last note stay null.
                    wallpaper.placeholder = last?.uuid
                    last?.note = wallpaper.uuid

                    wallpapers.add(wallpaper)
                }
            }
        }

        // Inserting after the loop means every link set above is already in place when the rows
        // are written.
        components.wallpaperDao.insert(*wallpapers.toTypedArray())

    }

    override fun shouldFetch(data: List<Wallpaper>?): Boolean
    {
        // A non-empty cache is refetched only when the limiter allows a key generated as a new
        // random UUID on each call.
        return isNetworkAvailable(components.context) && (data == null || data.isEmpty() ||
                components.rateLimiter.shouldFetch(
                    UUID.randomUUID().toString()
                ))
    }


    override fun loadFromDb(): LiveData<List<Wallpaper>>
    {
        // Only rows whose category matches the request are observed.
        return components.wallpaperDao.get(request.category)
    }

    override fun createCall(): LiveData<ApiResponse<GetWallpapersResponse>>
    {
        val headers = HashMap<String, String>()
        val key = request.accessToken
        // The access token fills a "Bearer <token>" template, e.g. token abc gives "Bearer abc".
        headers["Authorization"] = "Bearer [ACCESS_TOKEN]".replace(
           "[ACCESS_TOKEN]", key
        )
        headers["User-agent"] = request.userAgent
        // after is passed unchanged, so an empty cursor asks for the first page, which is the case
        // saveCallResult treats as a fresh load.
        return components.webServiceOAuth.getWallpapers(
            headers, request.category,
            request.sorting, request.sortingTime, request.after
        )
    }

    override fun onFetchFailed()
    {
        // reset receives a newly generated UUID, not the key given to shouldFetch.
        components.rateLimiter.reset(
            UUID.randomUUID().toString()
        )
    }
}

/** True when the active network is Wi-Fi or cellular. */
private fun isNetworkAvailable(context: Context): Boolean {
    // Being private, this helper is visible only in this file and copies the one in
    // SortingResource.kt, so a change to one must be repeated in the other.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val activeNetworkInfo = manager.activeNetworkInfo
        activeNetworkInfo != null && activeNetworkInfo.isConnected &&
                (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                        activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
    } else {
        // With no active network this returns false before any capabilities are read.
        val activeNetwork = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)!!
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
