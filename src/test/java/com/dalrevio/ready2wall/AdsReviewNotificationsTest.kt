/*
 * Robolectric tests drive MainActivity against TestApi's local posts and against recording
 * versions of interstitial ads, Firebase Analytics and consent. Results are read mostly from
 * default shared preferences, so the PrefKey entries are the outcome under test:
 * ADS_OPERATION_COUNT for ads, ADS_CONSENT and ADS_CONSENT_IS_EU for consent, and
 * REVIEW_APP_OPENED_TIME for the review prompt. Main-looper work is advanced either with idleUntil
 * polling or by idling the looper directly.
 */
package com.dalrevio.ready2wall

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.core.preferences.PrefKey
import app.dialogs.AdConsentManager
import app.dialogs.ConsentUpdateListener
import app.dialogs.ReviewInfoListener
import com.dalrevio.ready2wall.activity.MainActivity
import com.dalrevio.ready2wall.service.CloudMessagingService
import com.dalrevio.ready2wall.support.RecordingFirebaseAnalytics
import com.dalrevio.ready2wall.support.RecordingInterstitialAd
import com.dalrevio.ready2wall.support.TestApi
import com.dalrevio.ready2wall.support.idleUntil
import com.dalrevio.ready2wall.support.startApp
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/** Ads and consent, the review prompt, pushed notifications and analytics. */
@RunWith(RobolectricTestRunner::class)
class AdsReviewNotificationsTest {
    companion object {
        @JvmStatic @BeforeClass fun api() = TestApi.install()
    }

    @Before fun posts() {
        // The reset comes first, then the two posts a1 and a2 are seeded under wallpapers, so
        // every test has rows to click.
        TestApi.reset()
        TestApi.posts["wallpapers"] = listOf(TestApi.post("a1"), TestApi.post("a2"))
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * The default of 0 means a key that was never written reads the same as a counter reset to
     * zero.
     */
    private val count get() = prefs.getInt(PrefKey.ADS_OPERATION_COUNT.name, 0)
    /** The requests that InterstitialAd.loadAd received. */
    private val requests get() = RecordingInterstitialAd.requests
    /** The consent stand-in's own state: the update's answer and the form's answer. */
    private fun consent(status: String?, inEea: Boolean, formAnswer: String? = null) =
            app.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE).edit().putString("consent_status", status)
                    .putBoolean("in_eea_or_unknown", inEea).putString("form_answer", formAnswer).commit()
    /**
     * This repeats the request MainActivity makes in onCreate, with any publisher id. It then
     * idles the main looper so the listener has stored its answer before the asserts.
     */
    private fun updateConsent(activity: MainActivity) = ConsentInformation.getInstance(activity).let {
        it.requestConsentInfoUpdate(arrayOf(""), ConsentUpdateListener(activity.adConsentManager, it))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test fun choosingAWallpaperCountsTheSelectionAndTheView() {
        val activity = startApp().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpapersRecyclerview)
        // The test waits until the first row has a view holder; clicking before that would find
        // none.
        assertTrue(idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        assertEquals(0, count)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.wallpaperDetailFragment })
        // The count goes from 0 to 2 with one click: the selection adds one and the detail
        // screen's view adds another.
        assertEquals(2, count)
    }

    @Test fun screensAndSelectionsAreLogged() {
        RecordingFirebaseAnalytics.events.clear()
        val activity = startApp().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpapersRecyclerview)
        assertTrue(idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.wallpaperDetailFragment })
        // Each event is flattened to a plain string, for example
        // "Category:CategorySelected=wallpapers". An event with a null bundle becomes "name:null".
        val logged = RecordingFirebaseAnalytics.events.map { (name, params) -> name + ":" + params?.keySet()?.joinToString { "$it=" + params.getString(it) } }
        // containsAll ignores order and extra events, and the message prints the whole list when
        // the check fails.
        assertTrue(logged.toString(), logged.containsAll(listOf("Screen:ScreenName=WallpapersListFragment",
                "Category:CategorySelected=wallpapers", "Sorting:SortingSelected=hot", "SortingTime:SortingTimeSelected=day",
                "Screen:ScreenName=WallpaperDetailFragment")))
    }

    @Test fun theCounterResetsAtTheSixthOperation() {
        val ads = startApp().get().adConsentManager
        // Traced: five calls give 5, the sixth wraps to 0, and the seventh starts again at 1.
        repeat(5) { ads.showInterstitialIfReady() }
        assertEquals(5, count)
        ads.showInterstitialIfReady()
        assertEquals(0, count)
        ads.showInterstitialIfReady()
        assertEquals(1, count)
    }

    @Test fun theFullVersionRequestsAndCountsNothing() {
        val activity = startApp().get()
        val ads = activity.adConsentManager
        // The purchase callback is called directly rather than through billing, which sets
        // FULL_VERSION to true.
        activity.onProductPurchased("ready2wall_fullversion", null)
        // This is the request count so far, kept to show later that no new request is sent.
        val sent = requests.size
        ads.loadAd()
        // Seven calls would wrap past six, yet the count stays 0 because nothing is counted with
        // the full version.
        repeat(7) { ads.showInterstitialIfReady() }
        assertEquals(0, count)
        val fresh = AdConsentManager(activity)
        // A manager built after the purchase leaves its ad unit id unset.
        assertNull(fresh.interstitialAd.adUnitId)
        assertEquals(sent, requests.size)
    }

    @Test fun requestsAreNonPersonalizedUnlessPersonalizedConsentIsStored() {
        val ads = startApp().get().adConsentManager
        // This reads the npa extra from the last request's AdMob extras; it is null when that
        // request had no extras bundle.
        fun npa() = requests.last().getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa")
        // The very first request, before any consent is stored, already carries npa=1.
        assertEquals("1", npa())
        prefs.edit().putString(PrefKey.ADS_CONSENT.name, "NON_PERSONALIZED").commit()
        ads.loadAd()
        assertEquals("1", npa())
        prefs.edit().putString(PrefKey.ADS_CONSENT.name, "PERSONALIZED").commit()
        ads.loadAd()
        // Only PERSONALIZED drops the extra; NON_PERSONALIZED keeps it at 1, the same as when
        // nothing is stored.
        assertNull(npa())
    }

    @Test fun consentIsPersonalizedOutsideTheEeaAndAskedForInsideIt() {
        // Outside the EEA, an UNKNOWN status gets stored as PERSONALIZED and no EU flag is
        // written.
        consent("UNKNOWN", inEea = false)
        val activity = startApp().get()
        // The wait's result isn't asserted; the next assert fails if the key never appears.
        idleUntil { prefs.contains(PrefKey.ADS_CONSENT.name) }
        assertEquals("PERSONALIZED", prefs.getString(PrefKey.ADS_CONSENT.name, null))
        assertFalse(prefs.contains(PrefKey.ADS_CONSENT_IS_EU.name))
        // Inside the EEA a NON_PERSONALIZED status is stored as it is, and the form's PERSONALIZED
        // answer isn't stored.
        consent("NON_PERSONALIZED", inEea = true, formAnswer = "PERSONALIZED")
        updateConsent(activity)
        assertEquals("NON_PERSONALIZED", prefs.getString(PrefKey.ADS_CONSENT.name, null))
        assertTrue(prefs.getBoolean(PrefKey.ADS_CONSENT_IS_EU.name, false))
        // An UNKNOWN status inside the EEA is the case where the form's answer gets stored.
        consent("UNKNOWN", inEea = true, formAnswer = "PERSONALIZED")
        updateConsent(activity)
        assertEquals("PERSONALIZED", prefs.getString(PrefKey.ADS_CONSENT.name, null))
    }

    /** Gives the prompt the library's fake review manager the way MainActivity asks for review info. */
    private fun startWithFakeReview(): ActivityController<MainActivity> = startApp().also {
        // This replaces the manager MainActivity created and asks again. The wait makes sure
        // reviewInfo is set before any resume.
        val prompt = it.get().reviewPrompt
        prompt.reviewManager = FakeReviewManager(it.get())
        prompt.reviewManager.requestReviewFlow().addOnCompleteListener(ReviewInfoListener(prompt))
        assertTrue(idleUntil { prompt.reviewInfo != null })
    }
    /**
     * This reads 0 when no time is stored.
     */
    private val reviewTime get() = prefs.getLong(PrefKey.REVIEW_APP_OPENED_TIME.name, 0)

    @Test fun theReviewFlowRunsOnResumeWithoutAStoredTimeAndStoresOne() {
        val controller = startWithFakeReview()
        // The clock is read before the resume, so any time the resume stores is at least this
        // value.
        val before = System.currentTimeMillis()
        controller.pause().resume()
        assertTrue(idleUntil { reviewTime >= before })
    }

    @Test fun theReviewWaitsReviewOpenedDaysSinceTheStoredTime() {
        val controller = startWithFakeReview()
        // Three days ago plus one minute is not yet due, so the resume leaves the stored time as
        // it is.
        val recent = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3) + 60_000
        prefs.edit().putLong(PrefKey.REVIEW_APP_OPENED_TIME.name, recent).commit()
        controller.pause().resume()
        // The looper is idled once instead of polled, because the expected result is that nothing
        // changes.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(recent, reviewTime)
        // Three days ago minus one minute is due, so the resume stores a newer time, more than
        // three days after old.
        val old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3) - 60_000
        prefs.edit().putLong(PrefKey.REVIEW_APP_OPENED_TIME.name, old).commit()
        controller.pause().resume()
        assertTrue(idleUntil { reviewTime > old + TimeUnit.DAYS.toMillis(3) })
    }

    @Test fun aMessageBecomesANotificationOnTheDefaultChannelAndANewTokenIsLogged() {
        val service = Robolectric.setupService(CloudMessagingService::class.java)
        // The message is built from the raw gcm.n keys that the Firebase library reads for a
        // notification payload.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "New wallpapers"); putString("gcm.n.body", "Have a look")
        }))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // single() fails if the service posted no notification or more than one.
        val notification = manager.allNotifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Have a look", notification.extras.getString(Notification.EXTRA_TEXT))
        // The auto-cancel flag makes a tap on the notification dismiss it.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        service.onNewToken("token-1")
        // The new token is only written to the log, so the check searches the CloudMessaging tag
        // for its text.
        assertTrue(ShadowLog.getLogsForTag("CloudMessaging").any { it.msg.contains("token-1") })
    }
}
