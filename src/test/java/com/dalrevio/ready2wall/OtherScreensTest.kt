/*
 * Robolectric tests cover the drawer and the screens it opens: other apps, about, settings with
 * theme and consent, and the full-version purchase. Content comes from Remote Config defaults,
 * which remoteConfig overwrites by reflection before the next start, and from TestApi, reset
 * before each test. Intents are read from the activity shadow's queue of started activities
 * instead of being run. Two tests change static state, AppCompat's set of tracked activities and
 * the application's bind-service table, because night mode and billing reach beyond one activity.
 */
package com.dalrevio.ready2wall

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.core.preferences.PrefKey
import com.android.vending.billing.IInAppBillingService
import com.dalrevio.ready2wall.activity.MainActivity
import com.dalrevio.ready2wall.support.TestApi
import com.dalrevio.ready2wall.support.idleUntil
import com.dalrevio.ready2wall.support.startApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.lang.ref.WeakReference
import java.time.Duration
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {
    companion object {
        @JvmStatic @BeforeClass fun api() = TestApi.install()
    }

    /**
     * The reset runs before every test, so posts left by earlier tests don't leak in.
     */
    @Before fun posts() = TestApi.reset()

    /** Selects a drawer item, then plays the drawer's closing slide, which Robolectric never draws, frame by frame. */
    private fun MainActivity.open(id: Int) {
        // false skips the opening animation, so the item is selected with the drawer already open.
        drawerLayout.openDrawer(GravityCompat.START, false)
        // The item goes through the menu as a tap would, so the navigation listener handles the
        // id.
        findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
        // Thirty steps of 20 ms move the clock 600 ms, which the test relies on to finish the
        // slide before it checks isDrawerOpen.
        repeat(30) { ShadowSystemClock.advanceBy(Duration.ofMillis(20)); drawerLayout.computeScroll() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.started(view: Int): Intent {
        // nextStartedActivity removes the intent from the queue, so each call sees the one its own
        // click started.
        findViewById<View>(view).performClick()
        return shadowOf(this).nextStartedActivity
    }

    /** Replaces a Remote Config value until the next app start reads the defaults again. */
    @Suppress("UNCHECKED_CAST")
    private fun remoteConfig(key: String, value: String) = (FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as HashMap<String, String>).put(key, value)

    /**
     * The list is looked up on every access, so it always comes from the screen currently shown.
     */
    private val MainActivity.list get() = findViewById<RecyclerView>(R.id.otherAppsRecyclerview)

    @Test fun drawerItemsOpenTheirScreensAndTheDrawerCloses() {
        val activity = startApp().get()
        // The last id leads back to the wallpapers list, so the loop also checks returning to the
        // start screen.
        for (id in listOf(R.id.otherAppsFragment, R.id.aboutFragment, R.id.settingsFragment,
                        R.id.fullVersionFragment, R.id.savedWallpapersFragment, R.id.wallpapersListFragment)) {
            activity.open(id)
            assertEquals(id, activity.navController.currentDestination?.id)
            assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test fun otherAppsSwitchCategoriesAndDownloadOrShareAnApp() {
        val activity = startApp().get()
        activity.open(R.id.otherAppsFragment)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        // The default Remote Config gives two categories, Apps and Games, with two apps in the
        // first.
        assertTrue(idleUntil { activity.list.adapter?.itemCount == 2 })
        assertEquals(listOf("Apps", "Games"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Item id 1 picks the second category, whose single app is checked below.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = 1
        assertTrue(idleUntil { activity.list.findViewHolderForAdapterPosition(0) != null })
        assertEquals(1, activity.list.adapter?.itemCount)
        val row = activity.list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ready2Puzzle", row.findViewById<TextView>(R.id.appNameTextView).text.toString())
        val link = "https://play.google.com/store/apps/details?id=com.dalrevio.ready2puzzle"
        row.findViewById<View>(R.id.downloadButton).performClick()
        // Download starts a VIEW intent whose data is the store link.
        assertEquals(link, shadowOf(activity).nextStartedActivity.dataString)
        row.findViewById<View>(R.id.shareButton).performClick()
        // Share goes through a chooser, so the text sits in the wrapped EXTRA_INTENT, in the
        // format AppInfo.share builds.
        assertEquals("Download Ready2Puzzle: $link", shadowOf(activity).nextStartedActivity
                .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun otherAppsCategoryWithoutAppsShowsAnEmptyList() {
        // The first category has no apps key at all, yet it still becomes a tab with an empty
        // list.
        remoteConfig("other_apps", """[{"category_name":"Soon"},{"category_name":"Apps","apps":[{"app_name":"A","app_description":"","link":"l","image_link":""}]}]""")
        val activity = startApp().get()
        activity.open(R.id.otherAppsFragment)
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertTrue(idleUntil { bottom.menu.size() == 2 })
        assertEquals("Soon", bottom.menu.getItem(0).title.toString())
        // The list reads 0 right away because the first tab is selected when the screen opens.
        assertEquals(0, activity.list.adapter?.itemCount)
        bottom.selectedItemId = 1
        assertTrue(idleUntil { activity.list.adapter?.itemCount == 1 })
        bottom.selectedItemId = 0
        // Switching back empties the list again, so a missing apps key doesn't keep the previous
        // tab's items.
        assertTrue(idleUntil { activity.list.adapter?.itemCount == 0 })
    }

    @Test fun aboutShowsAuthorVersionAndItsEntriesWork() {
        val activity = startApp().get()
        activity.open(R.id.aboutFragment)
        assertEquals("Dalrevio", activity.findViewById<TextView>(R.id.authorNameTextView).text.toString())
        assertEquals("Ready2Wall 1.2.7 (20)", activity.findViewById<TextView>(R.id.appNameAndVersionTextView).text.toString())
        assertEquals("https://www.dalrevio.com", activity.started(R.id.websiteView).dataString)
        assertEquals("https://twitter.com/dalrevio", activity.started(R.id.stayUpdatedView).dataString)
        assertEquals("https://www.dalrevio.com/ready2wall/privacy-policy", activity.started(R.id.privacyPolicyView).dataString)
        // These two links are compared with string resources, so the test doesn't depend on their
        // text.
        assertEquals(activity.getString(R.string.app_link), activity.started(R.id.leaveReviewView).dataString)
        assertEquals(activity.getString(R.string.request_subreddit_link), activity.started(R.id.requestSubredditButton).dataString)
        // Contact is wrapped in a chooser. The inner SENDTO intent carries the address as the
        // scheme-specific part of its mailto URI.
        val mail = activity.started(R.id.contactView).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("ready2wall@dalrevio.com", mail.data?.schemeSpecificPart)
        val share = activity.started(R.id.shareView).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(activity.getString(R.string.app_link)))
        activity.findViewById<View>(R.id.otherAppsView).performClick()
        // This entry navigates inside the app instead of starting an activity.
        assertEquals(R.id.otherAppsFragment, activity.navController.currentDestination?.id)
    }

    @Test fun aboutJsonWithoutAKeyLeavesThatFieldEmpty() {
        // Only website_link is given. Missing keys give empty text, and contact becomes a bare
        // "mailto:" with no address.
        remoteConfig("about", """{"website_link":"https://w.example"}""")
        val activity = startApp().get()
        activity.open(R.id.aboutFragment)
        assertEquals("", activity.findViewById<TextView>(R.id.authorNameTextView).text.toString())
        assertEquals("https://w.example", activity.started(R.id.websiteView).dataString)
        assertEquals("mailto:", activity.started(R.id.contactView).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    /** Forgets the activities of earlier tests, which a change of night mode would recreate too. */
    @Suppress("UNCHECKED_CAST")
    private fun forgetOtherActivities(keep: MainActivity?) = (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.get(null) as MutableCollection<WeakReference<AppCompatDelegate>>).removeAll { it.get() != keep?.delegate }

    /**
     * uiMode is masked down to its night bits, so only UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO is
     * compared.
     */
    private val MainActivity.nightMode get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    @Test fun settingsThemeSwitchesNightModeAtOnceAndConsentRequestsTheForm() {
        val controller = startApp()
        // Stale activities are dropped so that the night-mode switch recreates only this one.
        forgetOtherActivities(controller.get())
        controller.get().open(R.id.settingsFragment)
        // The settings fragment is found afresh on each call instead of being kept in a reference.
        fun settings() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments[0] as PreferenceFragmentCompat
        val consent = settings().findPreference<Preference>(controller.get().getString(R.string.preferences_consentPreference_key))!!
        // The click handler returns true, meaning it consumed the click to request the consent
        // form.
        assertTrue(consent.onPreferenceClickListener!!.onPreferenceClick(consent))
        val key = controller.get().getString(R.string.preferences_themePreference_key)
        // Nothing is stored yet, and the activity is already in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, controller.get().nightMode)
        // With nothing stored the app runs dark, and Settings shows and keeps that.
        assertEquals("Dark", settings().findPreference<ListPreference>(key)!!.summary)
        assertEquals("dark", PreferenceManager.getDefaultSharedPreferences(controller.get()).getString(key, "dark"))
        // callChangeListener runs the preference's listener without saving. It returns true to
        // accept "light", and the mode switches once the looper is idled.
        assertTrue(settings().findPreference<ListPreference>(key)!!.callChangeListener("light"))
        shadowOf(Looper.getMainLooper()).idle()
        // Both the global default and this activity's configuration change.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_NO, controller.get().nightMode)
        assertTrue(settings().findPreference<ListPreference>(key)!!.callChangeListener("dark"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, controller.get().nightMode)
        // The activity is destroyed so that later tests don't find it among AppCompat's tracked
        // activities.
        controller.pause().stop().destroy()
    }

    /** The start reads the stored theme: light turns night mode off, another value or none turns it on. */
    @Test fun themeIsReadAgainAtTheNextStart() {
        // null keeps no activity, because only the application is started here.
        forgetOtherActivities(null)
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        for ((value, mode) in listOf("light" to AppCompatDelegate.MODE_NIGHT_NO, "sepia" to AppCompatDelegate.MODE_NIGHT_YES,
                null to AppCompatDelegate.MODE_NIGHT_YES)) {
            // A null value removes the key, which covers the case where nothing is stored.
            prefs.edit().putString(app.getString(R.string.preferences_themePreference_key), value).commit()
            // The mode is reset first, so each round shows what onCreate sets rather than the
            // previous round's mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            // The application's onCreate runs again and reads the stored theme.
            app.onCreate()
            // The stored value is the assertion message, so a failure names which theme broke.
            assertEquals(value, mode, AppCompatDelegate.getDefaultNightMode())
        }
    }

    /** The served BillingProcessor binds to Google Play's billing service; here the test plays that service, never paying. */
    @Test fun fullVersionShowsTheBillingPriceAndPurchaseStaysUnpaid() {
        // This collects the product ids passed to getBuyIntent.
        val bought = mutableListOf<String>()
        // A dynamic proxy implements the billing interface, and any method not listed returns
        // null.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInAppBillingService::class.java)) { _, method, args ->
            when (method.name) {
                "getSkuDetails" -> Bundle().apply { putStringArrayList("DETAILS_LIST",
                        arrayListOf("""{"productId":"ready2wall_fullversion","type":"inapp","price":"2,49 €"}""")) }
                "getBuyIntent" -> Bundle().apply { bought.add(args[2] as String); putInt("RESPONSE_CODE", 1) }
                "getPurchases" -> Bundle()
                else -> null
            }
        }
        // The proxy is registered for the bind intent that the billing library sends to the Play
        // Store package, so binding succeeds in the test environment.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                ComponentName("com.android.vending", "Billing"),
                object : Binder() { override fun queryLocalInterface(descriptor: String) = service as IInterface })
        val activity = startApp().get()
        activity.open(R.id.fullVersionFragment)
        val price = activity.findViewById<TextView>(R.id.priceTextView)
        assertEquals(View.VISIBLE, price.visibility)
        assertEquals("2,49 €", price.text.toString())
        activity.findViewById<View>(R.id.fullVersionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click asked for exactly the full-version product, once.
        assertEquals(listOf("ready2wall_fullversion"), bought)
        // A purchase answer that the licence key can't verify (made-up data, no signature) unlocks nothing.
        shadowOf(activity).callOnActivityResult(32459, Activity.RESULT_OK, Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", """{"productId":"ready2wall_fullversion","purchaseToken":"made-up"}""")
                .putExtra("INAPP_DATA_SIGNATURE", ""))
        // With true as the default, the check passes only if false is stored explicitly.
        // onBillingInitialized wrote that false when nothing was owned, and the unverifiable
        // result didn't turn it to true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(PrefKey.FULL_VERSION.toString(), true))
    }
}
