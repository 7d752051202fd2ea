/*
 * Drives the whole app through MainActivity against the shared mock API. Each test starts the app
 * with startApp, then waits with idleUntil for requests the server recorded or for UI state. It
 * then inspects preferences, the options database, views, dialogs and started intents. Listing
 * requests are told apart from token and image requests by their /r/ path, and the chosen
 * subreddit, sorting and time show in that path and its t parameter. Each test begins from
 * TestApi.reset plus two posts in wallpapers, the subreddit the app lists when nothing is stored.
 */
package com.dalrevio.ready2wall

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppGlobals
import app.core.preferences.PrefKey
import app.data.dao.CategoryDaoImpl
import app.model.AppPromotion
import app.network.resource.Resource
import app.network.resource.Status
import app.ui.callback.AppPromotionObserver
import com.dalrevio.ready2wall.activity.MainActivity
import com.dalrevio.ready2wall.fragment.WallpapersListFragment
import com.dalrevio.ready2wall.support.TestApi
import com.dalrevio.ready2wall.support.idleUntil
import com.dalrevio.ready2wall.support.startApp
import com.google.android.material.navigation.NavigationView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/**
 * The wallpapers list from the app's start: the access token, the cached options and restored
 * selections, browsing and paging, the choice panels, the VPN screen and the app promotion.
 */
@RunWith(RobolectricTestRunner::class)
class WallpapersListTest {
    companion object {
        @JvmStatic @BeforeClass fun api() = TestApi.install()
    }

    @Before fun posts() {
        TestApi.reset()
        TestApi.posts["wallpapers"] = listOf(TestApi.post("a1"), TestApi.post("a2"))
    }

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    /**
     * Token and image requests are left out; only subreddit listings remain, in arrival order.
     */
    private fun listings() = TestApi.requests.filter { it.path!!.startsWith("/r/") }
    /**
     * True once a listing for path with time parameter t was recorded, false after idleUntil's 10
     * s; t defaults to day, which the app sends when no time was chosen.
     */
    private fun listed(path: String, t: String = "day") =
            idleUntil { listings().any { it.requestUrl!!.encodedPath == path && it.requestUrl!!.queryParameter("t") == t } }
    /**
     * Takes the first child of the navigation host, so the list screen must be the one showing.
     */
    private fun MainActivity.list() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first() as WallpapersListFragment
    /**
     * findViewsWithText matches contained text case-insensitively, so Space finds the SpacePorn
     * row; the wait covers rows not yet bound, and the click goes to the row's item view, not the
     * text view.
     */
    private fun RecyclerView.click(text: String) {
        val found = ArrayList<View>()
        assertTrue(idleUntil { findViewsWithText(found.apply { clear() }, text, View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() })
        findContainingItemView(found[0])!!.performClick()
    }

    @Test fun tokenIsStoredAndSentAsBearer() {
        startApp()
        assertTrue(listed("/r/wallpapers/hot.json"))
        val token = TestApi.requests.first { it.path == "/api/v1/access_token" }
        // The token request is form-encoded with Reddit's installed-client grant type.
        assertTrue(token.body.readUtf8().contains("grant_type=https%3A%2F%2Foauth.reddit.com%2Fgrants%2Finstalled_client"))
        // The token is stored under ACCESS_TOKEN, and the first listing already carries it as a
        // Bearer header.
        assertEquals("test-token", prefs.getString(PrefKey.ACCESS_TOKEN.toString(), ""))
        assertEquals("Bearer test-token", listings().first().getHeader("Authorization"))
        // A build that isn't debuggable writes neither the token nor the bodies to the device log.
        assertEquals(emptyList<String>(), ShadowLog.getLogs().map { it.msg }.filter { "test-token" in it || "access_token" in it })
    }

    @Test fun optionsAreCachedAndStoredSelectionsRestored() {
        prefs.edit().putString(PrefKey.ID_CATEGORY_SELECTED.toString(), "EarthPorn")
                .putString(PrefKey.ID_SORTING_SELECTED.toString(), "top")
                .putString(PrefKey.ID_SORTING_TIME_SELECTED.toString(), "week").commit()
        startApp()
        assertTrue(listed("/r/EarthPorn/top.json", "week"))
        // Exactly one listing: the stored choice is applied before anything is fetched, so the
        // default subreddit is never requested.
        assertEquals(1, listings().size)
        // The options are read back from the database behind the category DAO, one set of ids per
        // table.
        val db = (AppGlobals.wallpapersListRepository.categoryDao as CategoryDaoImpl).db.openHelper.readableDatabase
        fun ids(table: String) = db.query("SELECT id FROM $table").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }.toSet()
        assertEquals(setOf("wallpapers", "MobileWallpaper", "EarthPorn", "SpacePorn"), ids("category"))
        assertEquals(setOf("hot", "new", "top", "controversial"), ids("sorting"))
        assertEquals(setOf("hour", "day", "week", "month", "year", "all"), ids("sortingtime"))
    }

    @Test fun browseShowsTheFilteredListThenTheNextPage() {
        // With three posts a page and five posts, the first page is b1, x1, b2 with next cursor
        // t3_b2; x1 is adult, so two rows show.
        TestApi.pageSize = 3
        TestApi.posts["wallpapers"] = listOf(TestApi.post("b1"), TestApi.post("x1", extra = mapOf("over_18" to true)),
                TestApi.post("b2"), TestApi.post("b3"), TestApi.post("b4"))
        val activity = startApp().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpapersRecyclerview)
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        val page = activity.list().viewModel.wallpapersLiveData.value!!.data!!
        assertEquals(listOf("Wallpaper b1", "Wallpaper b2"), page.map { it.title })
        // placeholder carries the previous row's uuid and note the next row's, the links the
        // wallpaper table stores.
        assertEquals(listOf(null, page[0].uuid), page.map { it.placeholder })
        assertEquals(listOf(page[1].uuid, null), page.map { it.note })
        assertEquals("t3_b2", page[1].after)
        val header = activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
                .findViewById<ImageView>(R.id.header_imageview)
        // The navigation header gets its image once b1's full image, not a preview size, was
        // fetched.
        assertTrue(idleUntil { header.drawable != null && TestApi.requests.any { it.path == "/img/b1.png" } })

        // Scrolling far past the end loads the next page: after t3_b2 the server returns b3 and b4
        // and no further cursor, for four rows.
        list.smoothScrollBy(0, 100_000)
        assertTrue(idleUntil { list.adapter?.itemCount == 4 })
        assertEquals("t3_b2", listings().last().requestUrl!!.queryParameter("after"))
    }

    @Test fun panelsChooseAndReloadTheList() {
        val activity = startApp().get()
        assertTrue(listed("/r/wallpapers/hot.json"))
        val fragment = activity.list()
        val timesItem = fragment.optionsMenu!!.findItem(R.id.action_sorting_times)
        // The time item is hidden while the sorting is hot.
        assertFalse(timesItem.isVisible)

        // Menu selections go to the fragment directly rather than through a toolbar click.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_categories))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.categoriesLayout).visibility)
        val search = activity.findViewById<EditText>(R.id.searchEditText)
        search.setText("earth")
        assertTrue(idleUntil { fragment.adapterCategories.items.map { it.id } == listOf("EarthPorn") })
        // planets finds SpacePorn although the id does not contain it, so the search looks at more
        // than ids.
        search.setText("planets")
        assertTrue(idleUntil { fragment.adapterCategories.items.map { it.id } == listOf("SpacePorn") })
        // Picking a category closes the panel and reloads the list with the hot sorting.
        activity.findViewById<RecyclerView>(R.id.categoriesRecyclerView).click("Space")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.categoriesLayout).visibility)
        assertTrue(listed("/r/SpacePorn/hot.json"))

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_sortings))
        activity.findViewById<RecyclerView>(R.id.sortingsRecyclerView).click("Top")
        assertTrue(listed("/r/SpacePorn/top.json"))
        // Choosing Top reveals the time item.
        assertTrue(timesItem.isVisible)

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_sorting_times))
        // This week becomes t=week in the listing.
        activity.findViewById<RecyclerView>(R.id.sortingTimesRecyclerView).click("This week")
        assertTrue(listed("/r/SpacePorn/top.json", "week"))
    }

    @Test fun tokenConnectionFailureOpensTheVpnScreenWhereBackCloses() {
        // MockWebServer takes a connection's policy from peek(), so the server drops every connection here
        val dispatcher = TestApi.server.dispatcher
        TestApi.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        }
        val activity = startApp().get()
        // The dispatcher is restored in finally because the server is shared by the rest of this
        // test and every later one.
        try {
            assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.vpnFragment })
        } finally {
            TestApi.server.dispatcher = dispatcher
        }
        // On the VPN screen, back finishes the activity instead of returning to the list.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // any other failure of the token call goes on to the list
        TestApi.tokenResponse = { MockResponse().setResponseCode(500) }
        val other = startApp().get()
        assertTrue(listed("/r/wallpapers/hot.json"))
        assertEquals(R.id.wallpapersListFragment, other.navController.currentDestination?.id)
    }

    @Test fun promotionAfterTheFirstStartOncePerAppNeverThisApp() {
        // last remembers the dialog already counted, so one shown at an earlier start is not taken
        // as a new one.
        var last: AlertDialog? = null
        var current: ActivityController<MainActivity>? = null
        // Destroys the previous activity, starts a new one, waits until the collections resource
        // succeeds, and returns a dialog only if it is new and showing.
        fun start(): AlertDialog? {
            current?.pause()?.stop()?.destroy()
            current = startApp()
            val model = current!!.get().list().viewModel
            assertTrue(idleUntil { model.collectionsLiveData.value?.status == Status.SUCCESS })
            val dialog = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !== last && it.isShowing }
            if (dialog != null) last = dialog
            return dialog
        }
        val store = "https://play.google.com/store/apps/details?id=com.dalrevio.ready2quote"
        // No promotion at the first start.
        assertNull(start())

        // The second start shows it; download opens the store page with ACTION_VIEW and closes the
        // dialog.
        val download = start()!!
        download.findViewById<Button>(R.id.download_button).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to store, opened.action to opened.dataString)
        assertFalse(download.isShowing)
        // Once answered, the promotion stays away; removing APP_PROMOTION from the preferences
        // brings it back.
        assertNull(start())

        prefs.edit().remove(PrefKey.APP_PROMOTION.toString()).commit()
        val share = start()!!
        // Share starts a chooser wrapping an ACTION_SEND whose text contains the store link.
        share.findViewById<Button>(R.id.share_button).performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(store))
        assertFalse(share.isShowing)

        prefs.edit().remove(PrefKey.APP_PROMOTION.toString()).commit()
        val noThanks = start()!!
        // No thanks only closes the dialog; no activity is started.
        noThanks.findViewById<Button>(R.id.no_thanks_button).performClick()
        assertFalse(noThanks.isShowing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        assertNull(start())
        val activity = current!!.get()
        // A promotion naming this app's own package shows nothing, so the latest dialog is still
        // the no-thanks one.
        AppPromotionObserver<Resource<AppPromotion>>(activity.list()).onChanged(Resource.success(
                AppPromotion("Ready2Wall", "", activity.packageName, "", "d", "s", "n")))
        assertSame(noThanks, ShadowAlertDialog.getLatestAlertDialog())
    }
}
