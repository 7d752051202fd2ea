/*
 * Exercises the data layer under the wallpapers list without drawing any screen. A listing
 * response is decoded and saved, then the wallpaper table is read back through the DAO's database.
 * The rate limiter and a NetworkBoundResource subclass run on inline executors. The web service's
 * LiveData call adapter is driven against the shared mock server, and the list view model's
 * selection restore is fed ready-made lists. Every test starts from TestApi as reset, and reaches
 * the app's objects through AppGlobals.
 */
package com.dalrevio.ready2wall

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.core.AppGlobals
import app.data.dao.WallpaperDaoImpl
import app.data.repository.WallpaperResource
import app.model.Category
import app.model.Option
import app.model.Tag
import app.model.WallpaperQuery
import app.model.request.ListRequest
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource
import app.network.resource.RateLimiter
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.Success
import app.viewmodel.WallpapersListViewModel
import com.dalrevio.ready2wall.model.network.response.GetAccessTokenResponse
import com.dalrevio.ready2wall.model.network.response.GetWallpapersResponse
import com.dalrevio.ready2wall.support.TestApi
import com.dalrevio.ready2wall.support.idleUntil
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The rules under the wallpapers list: the listing's filter and paging, the resources, the call adapter, the restore. */
@RunWith(RobolectricTestRunner::class)
class WallpapersDataTest {
    companion object {
        /**
         * TestApi.install returns at once after its first call, so the server and trust store set
         * up by whichever class runs first are reused here.
         */
        @JvmStatic @BeforeClass fun api() = TestApi.install()
    }

    /**
     * TestApi outlives single tests, so each test starts with no posts, no recorded requests, page
     * size 100 and the default token answer.
     */
    @Before fun reset() = TestApi.reset()

    /**
     * A getter rather than a stored field, so every use reads whatever repository AppGlobals holds
     * at that moment.
     */
    private val components get() = AppGlobals.wallpapersListRepository

    @Test fun listingIsFilteredLinkedAndPaged() {
        // Builds a listing with data.after set to next (JSON null when next is null) and each post
        // wrapped as a child's data, decodes it as the app's response type and saves it with after
        // as the request cursor; the save runs on another thread that is joined, so the rows exist
        // before they are read.
        fun save(after: String, next: String?, vararg posts: JSONObject) {
            val body = JSONObject().put("data", JSONObject().put("after", next ?: JSONObject.NULL)
                    .put("children", JSONArray(posts.map { JSONObject().put("data", it) }))).toString()
            val response = Json { ignoreUnknownKeys = true }.decodeFromString(GetWallpapersResponse.serializer(), body)
            thread { WallpaperResource(components, ListRequest("", "", "w", "hot", "day", after), components.appExecutors)
                    .saveCallResult(response) }.join()
        }
        // Each row comes back as seven strings: title, image URL, thumbnail URL, uuid, previous
        // uuid, next uuid, after; null columns stay null.
        fun rows() = (components.wallpaperDao as WallpaperDaoImpl).db.openHelper.readableDatabase
                .query("SELECT title, imageUrl, thumbnailUrl, uuid, uuidPreviousWallpaper, uuidNextWallpaper, after FROM wallpaper")
                .use { c -> List(c.count) { c.moveToNext(); List(7) { i -> c.getString(i) } } }
        val post = TestApi.post("a")
        // Only a and b pass the filter: x1 to x6 each break it with one field (adult flag, two
        // YouTube URL forms, a CDN domain, a comments URL, a link hint).
        save("", "t3_b", post,
                TestApi.post("x1", extra = mapOf("over_18" to true)),
                TestApi.post("x2", extra = mapOf("url" to "https://www.youtube.com/watch?v=x")),
                TestApi.post("x3", extra = mapOf("url" to "https://youtu.be/x")),
                TestApi.post("x4", extra = mapOf("domain" to "instagram.fdel1-4.fna.fbcdn.net")),
                TestApi.post("x5", extra = mapOf("url" to "https://www.reddit.com/r/test/comments/x5/")),
                TestApi.post("x6", extra = mapOf("post_hint" to "link")),
                TestApi.post("b", extra = mapOf("url" to "http://127.0.0.1/b.png", "preview" to null)))
        val first = rows()
        assertEquals(listOf("Wallpaper a", "Wallpaper b"), first.map { it[0] })
        // b's http URL is stored with https.
        assertEquals(listOf(post.getString("url"), "https://127.0.0.1/b.png"), first.map { it[1] })
        // the middle preview size is the thumbnail; without previews the image itself
        assertEquals(listOf("${TestApi.baseUrl}/img/a_216.png", "https://127.0.0.1/b.png"), first.map { it[2] })
        // Rows are linked in page order: a has no previous and points to b, b points back to a and
        // has no next.
        assertEquals(listOf(null, first[0][3]), first.map { it[4] })
        assertEquals(listOf(first[1][3], null), first.map { it[5] })
        // Both rows hold the response's next cursor t3_b, not the after of their request.
        assertEquals(listOf("t3_b", "t3_b"), first.map { it[6] })

        // A follow-up page for after t3_b whose response has no next cursor; that null shows below
        // as an empty after column.
        save("t3_b", null, TestApi.post("c"))
        val appended = rows()
        assertEquals(listOf("Wallpaper a", "Wallpaper b", "Wallpaper c"), appended.map { it[0] })
        // a later page is appended, not linked to the one before, and keeps its own cursor
        assertEquals(listOf(null, ""), listOf(appended[2][4], appended[2][6]))

        // A save with an empty after counts as a first page and replaces every stored row, leaving
        // only d.
        save("", null, TestApi.post("d"))
        assertEquals(listOf("Wallpaper d"), rows().map { it[0] })
    }

    @Test fun rateLimiterAllowsAKeyOncePerTimeout() {
        // Each key may fetch once per minute, and keys are limited independently.
        val limiter = RateLimiter<String>(1, TimeUnit.MINUTES)
        assertTrue(limiter.shouldFetch("k"))
        assertFalse(limiter.shouldFetch("k"))
        assertTrue(limiter.shouldFetch("other"))
        limiter.reset("k")
        assertTrue(limiter.shouldFetch("k"))
        // Idling the paused main looper for 61 s moves Robolectric's clock past the one-minute
        // timeout, so k is allowed once more and then limited again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(limiter.shouldFetch("k"))
        assertFalse(limiter.shouldFetch("k"))
    }

    /**
     * One inline executor fills all three AppExecutors slots, so every step runs on the caller's
     * thread and each emitted Resource is in values as soon as a LiveData changes.
     */
    private class Probe(val fetch: Boolean) : NetworkBoundResource<String, String>(
            Executor { it.run() }.let { AppExecutors(it, it, it) }) {
        val db = MutableLiveData("cached")
        val api = MutableLiveData<ApiResponse<String>>()
        var calls = 0
        var failed = false
        val values = mutableListOf<Resource<String>>()
        override fun loadFromDb() = db
        override fun shouldFetch(data: String?) = fetch
        override fun createCall() = api.also { calls++ }
        override fun onFetchFailed() { failed = true }
        override fun saveCallResult(item: String) { db.value = item }
        init { getResults().observeForever { values += it } }
    }

    @Test fun networkBoundResourceFetchesOrNotAndKeepsTheCacheOnError() {
        // With shouldFetch false the cached value is reported as success and createCall never
        // runs.
        val cached = Probe(false)
        assertEquals(listOf(Resource.success("cached")), cached.values)
        assertEquals(0, cached.calls)

        val fetched = Probe(true)
        // While the call is pending, LOADING carries the cached value.
        assertEquals(Resource(Status.LOADING, "cached", null, null), fetched.values.last())
        fetched.api.value = Success("new", null)
        assertEquals(Resource.success("new"), fetched.values.last())
        assertEquals(1, fetched.calls)

        val empty = Probe(true)
        // An empty response keeps the cache and reports it as success.
        empty.api.value = ApiEmptyResponse()
        assertEquals(Resource.success("cached"), empty.values.last())

        val failing = Probe(true)
        val error = RuntimeException("down")
        // An error reports ERROR with the cached data, the message and the throwable, and calls
        // onFetchFailed.
        failing.api.value = ApiErrorResponse("down", error)
        assertEquals(Resource(Status.ERROR, "cached", "down", error), failing.values.last())
        assertTrue(failing.failed)
    }

    @Test fun callAdapterGivesEmptyErrorAndSuccessResponses() {
        // Swaps the token endpoint's answer, asks the app's web service for a token and waits
        // until its LiveData delivers an ApiResponse.
        fun call(response: MockResponse): ApiResponse<GetAccessTokenResponse> {
            TestApi.tokenResponse = { response }
            var got: ApiResponse<GetAccessTokenResponse>? = null
            components.webService.getAccessToken(emptyMap(), "d", "g").observeForever { got = it }
            assertTrue(idleUntil { got != null })
            return got!!
        }
        // A 204 maps to ApiEmptyResponse, a 500 to ApiErrorResponse carrying the response body as
        // its message, and a 200 with JSON to Success with the parsed token.
        assertTrue(call(MockResponse().setResponseCode(204)) is ApiEmptyResponse)
        assertEquals("boom", (call(MockResponse().setResponseCode(500).setBody("boom")) as ApiErrorResponse).errorMessage)
        assertEquals("tok", (call(MockResponse().setBody("""{"access_token":"tok"}""")) as Success).body.accessToken)
    }

    @Test fun restoreSelectionsWaitsForAllThreeListsAndRunsOnce() {
        val model = WallpapersListViewModel(SavedStateHandle())
        model.categoriesLiveData = MutableLiveData(Resource.success(listOf(
                Category("c1", "C1", "", "", false), Category("c2", "C2", "", "", true))))
        model.sortingLiveData = MutableLiveData(Resource.success(listOf(Option("s1", "S1", false, true))))
        model.sortingTimeLiveData = MutableLiveData(Resource.success(listOf(Tag("t1", "T1", true))))
        // hasSorting is still false, so restoreSelections emits nothing yet.
        model.hasContext = true
        model.hasCategories = true
        model.restoreSelections()
        assertNull(model.selectionRequest.value)

        model.hasSorting = true
        // With the three flags set, the query takes c2 (whose last flag is true, unlike c1's), s1,
        // t1 and an empty cursor.
        model.restoreSelections()
        val query = model.selectionRequest.value!!
        assertEquals(listOf("c2", "s1", "t1", ""), listOf(query.idCategory, query.idSorting, query.idSortingTime, query.after))
        // Once a query exists, restoreSelections leaves it alone, so a cursor set later survives
        // another call.
        model.selectionRequest.value = WallpaperQuery("c1", "s1", "t1", "next")
        model.restoreSelections()
        assertEquals("next", model.selectionRequest.value!!.after)
    }
}
