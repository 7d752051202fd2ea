/*
 * Tests the wallpaper detail screen reached by tapping a row of the start list, backed by three
 * fake posts served by TestApi. openDetail starts the app, taps a row and waits for the floating
 * action menu, which appears only once the image has loaded. Later steps drive the detail fragment
 * through its menu items and buttons. Saving, sharing and applying are checked against
 * Robolectric's shadow file system, media store, media scanner and wallpaper manager, with
 * FailingWallpaperManager armed to make one write fail. The fake API and the failure switch are
 * static, so both are reset before every test.
 */
package com.dalrevio.ready2wall

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrevio.ready2wall.activity.MainActivity
import com.dalrevio.ready2wall.fragment.ApplyWallpaperFragment
import com.dalrevio.ready2wall.fragment.WallpaperDetailFragment
import com.dalrevio.ready2wall.support.FailingWallpaperManager
import com.dalrevio.ready2wall.support.TestApi
import com.dalrevio.ready2wall.support.idleUntil
import com.dalrevio.ready2wall.support.refuseMediaImage
import com.dalrevio.ready2wall.support.startApp
import com.github.chrisbanes.photoview.PhotoView
import com.theartofdev.edmodo.cropper.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {
    companion object {
        @JvmStatic @BeforeClass fun api() = TestApi.install()
    }

    @Before fun posts() {
        TestApi.reset()
        FailingWallpaperManager.failure = null
        TestApi.posts["wallpapers"] = listOf(TestApi.post("a1"), TestApi.post("a2"), TestApi.post("a3"))
    }

    private lateinit var activity: MainActivity
    /**
     * Read on each use, so it follows navigation to the next or previous detail; the cast fails if
     * another screen is current.
     */
    private val detail get() = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as WallpaperDetailFragment
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /**
     * optionsMenu stays null until the fragment has built its menu, so callers wait for it first.
     */
    private fun menuItem(id: Int) = detail.optionsMenu!!.findItem(id)
    private fun message() = activity.messageBar.view.findViewById<TextView>(R.id.snackbar_text).text.toString()
    private val savedFolder get() = File(Environment.getExternalStorageDirectory(), "Ready2Wall/Ready2WallSavedWallpapers")

    /** Starts the app, taps the list item at [position] and waits until the detail image is shown. */
    private fun openDetail(position: Int, waitForImage: Boolean = true) {
        activity = startApp().get()
        val list = view<RecyclerView>(R.id.wallpapersRecyclerview)
        // The row can be clicked only once its position is bound to a view holder.
        assertTrue(idleUntil { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.wallpaperDetailFragment })
        // The floating menu becomes visible only after the image has loaded (see
        // anImageThatFailsToLoadLeavesTheMenuHidden), so waiting on it means the image is there.
        if (waitForImage) assertTrue(idleUntil { view<View>(R.id.fabMenu).visibility == View.VISIBLE })
    }

    /**
     * Menu actions are fired by calling onOptionsItemSelected with a RoboMenuItem, not through the
     * toolbar.
     */
    private fun select(id: Int) = detail.onOptionsItemSelected(RoboMenuItem(id))

    @Test fun detailShowsTheWallpaperAndItsMenuOpensThePostAndMoves() {
        openDetail(1)
        assertEquals("Wallpaper a2", view<TextView>(R.id.titleTextView).text.toString())
        assertEquals("100", view<TextView>(R.id.upvotesTextView).text.toString())
        assertEquals("author_a2", view<TextView>(R.id.authorTextView).text.toString())
        assertTrue(view<ImageView>(R.id.wallpaperImageView).drawable != null)
        view<View>(R.id.authorView).performClick()
        // The author row opens that author's user page.
        assertEquals(Uri.parse("https://www.reddit.com/user/author_a2/"), shadowOf(activity).nextStartedActivity.data)
        select(R.id.action_openweb)
        // The pattern allows one or more slashes between the host and r/test.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.matches(Regex("https://www.reddit.com/+r/test/comments/a2/")))
        // Next is selected only after the view model holds the following post, a3, in
        // fullLiveData.
        assertTrue(idleUntil { detail.viewModel.fullLiveData.value?.title == "Wallpaper a3" })
        select(R.id.action_nextwallpaper)
        assertTrue(idleUntil { view<TextView>(R.id.titleTextView).text == "Wallpaper a3" })
        // Once on a3, previewLiveData holds the post before it, a2, which previous then shows.
        assertTrue(idleUntil { detail.viewModel.previewLiveData.value?.title == "Wallpaper a2" })
        select(R.id.action_previouswallpaper)
        assertTrue(idleUntil { view<TextView>(R.id.titleTextView).text == "Wallpaper a2" })
    }

    @Test fun nextAndPreviousShowOnlyWhereThereIsAWallpaper() {
        openDetail(0)
        assertTrue(idleUntil { detail.optionsMenu != null })
        assertTrue(menuItem(R.id.action_openweb).isVisible)
        // On the first post there is nothing before it, so only next is offered.
        assertFalse(menuItem(R.id.action_previouswallpaper).isVisible)
        assertTrue(menuItem(R.id.action_nextwallpaper).isVisible)
        // Each step waits for the following post to be loaded before moving, ending on a3, the
        // last post.
        for (title in listOf("Wallpaper a2", "Wallpaper a3")) {
            assertTrue(idleUntil { detail.viewModel.fullLiveData.value?.title == title })
            select(R.id.action_nextwallpaper)
            assertTrue(idleUntil { view<TextView>(R.id.titleTextView).text == title })
        }
        assertTrue(menuItem(R.id.action_previouswallpaper).isVisible)
        // On the last post the visibility is reversed: previous shows and next is hidden.
        assertFalse(menuItem(R.id.action_nextwallpaper).isVisible)
    }

    @Test fun tappingTheImageShowsItFullScreen() {
        openDetail(0)
        view<View>(R.id.wallpaperImageView).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.viewWallpaperFragment })
        assertTrue(idleUntil { view<PhotoView>(R.id.photo_view).drawable != null })
    }

    @Test fun saveWritesAJpegNamedBySecondsIntoTheSavedFolderAndScansIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        openDetail(0)
        // Taken in seconds so it can be compared with the saved file's name.
        val before = System.currentTimeMillis() / 1000
        view<View>(R.id.fab_save).performClick()
        assertTrue(idleUntil { message() == "Wallpaper saved" })
        val file = savedFolder.listFiles()!!.single()
        // The name without .jpg must parse to a count of seconds between the moments before and
        // after the save.
        assertTrue(file.name.removeSuffix(".jpg").toLong() in before..System.currentTimeMillis() / 1000)
        assertEquals(0xFF.toByte(), file.readBytes()[0]) // JPEG start-of-image marker FF D8
        assertEquals(0xD8.toByte(), file.readBytes()[1])
        // The media scanner was given exactly this file and nothing else.
        assertEquals(setOf(file.absolutePath), ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test fun saveWaitsForTheStoragePermission() {
        openDetail(0)
        view<View>(R.id.fab_save).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Without the permission the click writes nothing.
        assertFalse(savedFolder.exists())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric shows no permission dialog, so the grant is applied and the result delivered
        // to the fragment by hand; the save then goes ahead.
        detail.onRequestPermissionsResult(10001, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(idleUntil { savedFolder.listFiles()?.size == 1 })
    }

    @Test fun shareInsertsTheImageAndOpensAChooser() {
        openDetail(0)
        view<View>(R.id.fab_share).performClick()
        var chooser: Intent? = null
        // The assignment sits inside the condition so the intent is kept, because
        // nextStartedActivity removes it from the queue.
        assertTrue(idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION") val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION") val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The first image put into the media store gets id 1.
        assertEquals("content://media/external/images/media/1", stream.toString())
        // Reading the stored content back starts with the JPEG byte FF, so the image data really
        // went into the store.
        assertEquals(0xFF.toByte(), activity.contentResolver.openInputStream(stream)!!.use { it.read() }.toByte())
        // A store that can't take the image: the progress closes, the failure is told and no chooser opens.
        refuseMediaImage(2)
        view<View>(R.id.fab_share).performClick()
        assertTrue(idleUntil { message() == activity.getString(R.string.wallpaperDetailFragment_share_wallpaper_error) })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Opens the apply screen, waits for the cropper's image and picks [choice] in the apply dialog. */
    private fun apply(choice: Int) {
        view<View>(R.id.fab_apply).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.applyWallpaperFragment })
        // croppedImage stays null until the cropper has loaded the image, so the apply dialog is
        // not opened before that.
        assertTrue(idleUntil { view<CropImageView>(R.id.cropImageView).croppedImage != null })
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
        // A write that fails closes the progress, says so and stays on the screen.
        FailingWallpaperManager.failure = IOException("No space left on device")
        (fragment as ApplyWallpaperFragment).onOptionsItemSelected(RoboMenuItem(R.id.action_apply))
        // choice is the item picked in the apply dialog, which decides which screens get the
        // wallpaper.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice)
        assertTrue(idleUntil { message() == activity.getString(R.string.applySavedWallpaperFragment_wallpaper_apply_error) })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        FailingWallpaperManager.failure = null
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_apply))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice)
        // A successful apply leaves the apply screen and returns to the detail.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.wallpaperDetailFragment })
    }

    /**
     * The bitmap the shadow wallpaper manager recorded for flag, or null if none was set.
     */
    private fun wallpaper(flag: Int) = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(flag)

    @Test fun applySetsTheCroppedWallpaper() {
        openDetail(0)
        // Choice 2 sets both the home and the lock screen, as the two checks below show.
        apply(2)
        assertTrue(wallpaper(WallpaperManager.FLAG_SYSTEM) != null)
        assertTrue(wallpaper(WallpaperManager.FLAG_LOCK) != null)
        assertEquals("Wallpaper applied", message())
    }

    @Test fun anImageThatFailsToLoadLeavesTheMenuHidden() {
        // The image url points to a path the fake server has no image for, so the load fails.
        TestApi.posts["wallpapers"] = listOf(TestApi.post("a1", extra = mapOf("url" to "${TestApi.baseUrl}/missing/a1.png")))
        openDetail(0, waitForImage = false)
        // Waiting for the request proves the load was tried before its outcome is checked.
        assertTrue(idleUntil { TestApi.requests.any { it.path == "/missing/a1.png" } })
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(25) } // lets the failed load finish
        // A failed load never shows the action menu.
        assertEquals(View.GONE, view<View>(R.id.fabMenu).visibility)
        // The progress bar stays visible after the failure.
        assertEquals(View.VISIBLE, view<View>(R.id.progressBar).visibility)
    }
}
