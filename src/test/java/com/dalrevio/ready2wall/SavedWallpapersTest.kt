/*
 * Drives the saved-wallpapers screens of MainActivity under Robolectric against real PNG files in
 * the emulated external storage. Each test writes images with chosen modification times into the
 * saved and favourites folders and opens the screen from the navigation drawer. It then picks a
 * tab and acts on rows of that tab's RecyclerView through buttons, the actions popup and dialogs.
 * Lists are diffed and images loaded off the main thread, so every check first waits with
 * idleUntil. The fake API and FailingWallpaperManager hold static state, which clean resets before
 * each test along with the storage folder.
 */
package com.dalrevio.ready2wall

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.FileNode
import com.dalrevio.ready2wall.activity.MainActivity
import com.dalrevio.ready2wall.support.FailingWallpaperManager
import com.dalrevio.ready2wall.support.TestApi
import com.dalrevio.ready2wall.support.idleUntil
import com.dalrevio.ready2wall.support.refuseMediaImage
import com.dalrevio.ready2wall.support.startApp
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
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
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SavedWallpapersTest {
    companion object {
        /**
         * install runs once per class; all per-test state is cleared in clean instead.
         */
        @JvmStatic @BeforeClass fun api() = TestApi.install()
    }

    /**
     * These are getters, so each use reads the application and storage directory of the current
     * test's Robolectric environment, which is rebuilt for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val root get() = File(Environment.getExternalStorageDirectory(), "Ready2Wall")
    /**
     * The screen reads both folders, and both sit under root, so one recursive delete clears them.
     */
    private val saved get() = File(root, "Ready2WallSavedWallpapers")
    private val favourites get() = File(root, "Ready2WallSavedFavouritesWallpapers")

    /**
     * Runs before each test so files, fake posts or an armed write failure left by an earlier test
     * never reach the next one.
     */
    @Before fun clean() {
        TestApi.reset()
        FailingWallpaperManager.failure = null
        root.deleteRecursively()
    }

    /** A [width]x2 PNG dated [time]. */
    private fun file(dir: File, name: String, time: Long, width: Int = 3) = File(dir.apply { mkdirs() }, name).apply {
        // The image width is what later identifies a file on screen, as viewerMovesThroughTheLinks
        // does with widths 1, 2 and 3.
        ImageIO.write(BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", this)
        // The time is set after writing, because writing updates it; the lists order rows by this
        // value.
        setLastModified(time)
    }

    /**
     * Passing an existing activity reopens the screen on it after navigating away; grant false
     * leaves the storage permission ungranted so the screen has to request it.
     */
    private fun openSaved(activity: MainActivity = startApp().get(), grant: Boolean = true): MainActivity {
        // The grant must come before the menu action, since opening the screen without it requests
        // the permission (see deniedPermissionAsksAgain).
        if (grant) shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // Opening without animation makes the drawer open at once, so the menu action runs on an
        // open drawer.
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.savedWallpapersFragment, 0)
        // Navigation is posted, so the destination is polled rather than read right after the
        // action.
        idleUntil { activity.navController.currentDestination?.id == R.id.savedWallpapersFragment }
        return activity
    }

    /**
     * The nav host's primary navigation fragment is the current destination, so this follows every
     * navigation.
     */
    private val MainActivity.screen: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Selects tab page and waits for its page fragment to exist with a view. ViewPager2's
     * FragmentStateAdapter tags each page fragment "f" followed by its item id, and this lookup
     * uses the page index as that id.
     */
    private fun MainActivity.rows(page: Int): RecyclerView {
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(page)!!.select()
        lateinit var rows: RecyclerView
        // The also block keeps the RecyclerView as a side effect of the wait condition; a null at
        // any step means the page is not built yet, so the wait goes on.
        idleUntil { screen.childFragmentManager.findFragmentByTag("f$page")?.view?.also { rows = it.findViewById(R.id.wallpapersRecyclerview) } != null }
        return rows
    }

    /**
     * The cast cannot be checked because of erasure; currentList holds what the rows show once the
     * last submitted diff has finished.
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.names() = (adapter as ListAdapter<FileNode, *>).currentList.map { it.file.name }

    /** Asserts that tab [page] lists [expected], once the adapter's list, diffed off the main thread, arrives. */
    private fun MainActivity.assertListed(page: Int, expected: List<String>) {
        val rows = rows(page)
        // currentList changes only after the background diff ends, so comparing at once could see
        // the previous list.
        idleUntil { rows.names() == expected }
        // Asserting again after the wait turns a timeout into a readable mismatch rather than a
        // bare false.
        assertEquals(expected, rows.names())
    }

    /** Clicks [id] in the row showing [name], once the row is laid out. */
    private fun RecyclerView.click(name: String, id: Int) {
        lateinit var row: View
        // The row view exists only once its position is bound to a view holder, so the wait
        // retries until the name is listed and its row is laid out.
        idleUntil { names().indexOf(name).let { findViewHolderForAdapterPosition(it)?.itemView }?.also { row = it } != null }
        row.findViewById<View>(id).performClick()
        // Idling the main looper runs work the click posted, such as dialogs, messages and
        // navigation, before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the row's actions popup and picks item [index] (0 apply, 1 share), [taps] times in quick succession. */
    private fun RecyclerView.action(name: String, index: Int, taps: Int = 1) {
        click(name, R.id.actionsButton)
        // The actions menu is shown as a popup window, and Robolectric keeps the latest one.
        val content = shadowOf(app).latestPopupWindow.contentView
        // The popup content is either the ListView itself or a wrapper whose first child is the
        // ListView, so both shapes are handled.
        val items = (content as? ListView) ?: (content as ViewGroup).getChildAt(0) as ListView
        // With taps 2 the item fires twice before the looper runs, like a quick double tap;
        // callers then expect to land on the single apply destination.
        repeat(taps) { items.performItemClick(null, index, 0) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun press(button: Int) {
        // Used for the delete confirmation, where BUTTON_POSITIVE deletes and BUTTON_NEGATIVE
        // cancels.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the text currently in the activity's message bar, so a test that needs a fresh message
     * clears it first with setText.
     */
    private fun MainActivity.message() =
            messageBar.view.findViewById<TextView>(R.id.snackbar_text).text.toString()

    private fun MainActivity.chooser(): Intent? {
        var intent: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity is read once; the result is null if none starts before the wait ends.
        idleUntil { shadowOf(this).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    /**
     * Files are made out of name order, with their times spread across both folders. Tab 0 must
     * list all four by time, a to d; tab 1 lists only the favourites, a and c.
     */
    @Test fun savedScreenListsBothFoldersOldestFirst() {
        file(saved, "b.png", 2_000_000)
        file(favourites, "c.png", 3_000_000)
        file(saved, "d.png", 4_000_000)
        file(favourites, "a.png", 1_000_000)
        val activity = openSaved()
        activity.assertListed(0, listOf("a.png", "b.png", "c.png", "d.png"))
        assertEquals("All", activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.text)
        activity.assertListed(1, listOf("a.png", "c.png"))
        // Files added meanwhile show when the screen is opened again.
        activity.navController.navigate(R.id.otherAppsFragment)
        file(saved, "e.png", 5_000_000)
        file(favourites, "f.png", 6_000_000)
        openSaved(activity)
        activity.assertListed(0, listOf("a.png", "b.png", "c.png", "d.png", "e.png", "f.png"))
        activity.assertListed(1, listOf("a.png", "c.png", "f.png"))
    }

    @Test fun allTabRowActions() {
        file(saved, "a.png", 1_000_000)
        file(saved, "b.png", 2_000_000)
        val activity = openSaved()
        val rows = activity.rows(0)
        // On the All tab the favourite button toggles: the first click moves a.png into the
        // favourites folder, and the second moves it back to saved.
        rows.click("a.png", R.id.favouriteButton)
        assertTrue(File(favourites, "a.png").exists())
        assertEquals(activity.getString(R.string.savedAllWallpapersFragment_favourite_wallpaper_success), activity.message())
        rows.click("a.png", R.id.favouriteButton)
        assertTrue(File(saved, "a.png").exists())
        assertFalse(File(favourites, "a.png").exists())
        // Deleting asks for confirmation, and the file is removed only after the positive button.
        rows.click("b.png", R.id.deleteButton)
        press(AlertDialog.BUTTON_POSITIVE)
        assertFalse(File(saved, "b.png").exists())
        // The row leaves the list only when the refreshed list has been diffed.
        idleUntil { rows.names() == listOf("a.png") }
        assertEquals(listOf("a.png"), rows.names())
        // Item 1 of the popup is share; the chooser wraps a SEND intent whose stream is the
        // media-store uri of the image, and this is the first image put into that store, hence id
        // 1.
        rows.action("a.png", 1)
        val chooser = activity.chooser()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Uri.parse("content://media/external/images/media/1"),
                chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // A store that can't take the image: the failure is told and no chooser opens.
        refuseMediaImage(2)
        rows.action("a.png", 1)
        assertTrue(idleUntil { activity.message() == activity.getString(R.string.savedAllWallpapersFragment_share_wallpaper_error) })
        // Nothing was queued, so the failed share opened no chooser.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Tapping the image opens the viewer for that file.
        rows.click("a.png", R.id.wallpaperImageView)
        assertEquals(R.id.viewSavedWallpaperFragment, activity.navController.currentDestination?.id)
    }

    @Test fun favouritesTabRowActions() {
        file(favourites, "a.png", 1_000_000)
        file(favourites, "b.png", 2_000_000)
        val activity = openSaved()
        val rows = activity.rows(1)
        // On the favourites tab the same button unfavourites: the file goes back to saved and its
        // row leaves this tab.
        rows.click("a.png", R.id.favouriteButton)
        assertTrue(File(saved, "a.png").exists())
        idleUntil { rows.names() == listOf("b.png") }
        assertEquals(listOf("b.png"), rows.names())
        assertEquals(activity.getString(R.string.savedFavouritesWallpapersFragment_unfavourite_wallpaper_success), activity.message())
        rows.action("b.png", 1)
        assertEquals(Intent.ACTION_CHOOSER, activity.chooser()?.action)
        // A store that can't take the image, or a file gone from the disk: the progress closes and the failure is told.
        val failed = activity.getString(R.string.savedFavouritesWallpapersFragment_share_wallpaper_error)
        refuseMediaImage(2)
        rows.action("b.png", 1)
        assertTrue(idleUntil { activity.message() == failed && !ShadowDialog.getLatestDialog().isShowing })
        // Clears the old failure text so the next wait cannot pass on the message left by the
        // share just before.
        activity.messageBar.setText("")
        // The row stays, but its file is gone, so the next share has nothing to read.
        File(favourites, "b.png").delete()
        rows.action("b.png", 1)
        assertTrue(idleUntil { activity.message() == failed && !ShadowDialog.getLatestDialog().isShowing })
        assertNull(shadowOf(activity).nextStartedActivity)
        // Item 0 is apply; two quick taps must still end on the apply screen.
        rows.action("b.png", 0, taps = 2)
        assertEquals(R.id.applySavedWallpaperFragment, activity.navController.currentDestination?.id)
    }

    @Test fun viewerMovesThroughTheLinks() {
        // Widths 1, 2 and 3 let the viewer's drawable width tell which file is on screen.
        file(saved, "a.png", 1_000_000, width = 1)
        file(saved, "b.png", 2_000_000, width = 2)
        file(saved, "c.png", 3_000_000, width = 3)
        val activity = openSaved()
        val rows = activity.rows(0)
        // b moves to the favourites folder: a's and c's links must follow it.
        rows.click("b.png", R.id.favouriteButton)
        // The viewer is opened on a.png after b.png has already moved folders, so its next link
        // must point to the new place.
        rows.click("a.png", R.id.wallpaperImageView)
        val viewer = activity.screen
        val photo = activity.findViewById<ImageView>(R.id.photo_view)
        // The drawable's intrinsic width equals the PNG width, so waiting on it confirms the image
        // has loaded.
        fun shows(width: Int) = idleUntil { photo.drawable?.intrinsicWidth == width }
        assertTrue(shows(1))
        viewer.onOptionsItemSelected(RoboMenuItem(R.id.action_nextwallpaper))
        assertTrue(shows(2))
        viewer.onOptionsItemSelected(RoboMenuItem(R.id.action_nextwallpaper))
        assertTrue(shows(3))
        viewer.onOptionsItemSelected(RoboMenuItem(R.id.action_previouswallpaper))
        assertTrue(shows(2))
    }

    @Test fun applySavedRotatesFlipsAndSetsLockScreen() {
        file(saved, "a.png", 1_000_000)
        val activity = openSaved()
        activity.rows(0).action("a.png", 0, taps = 2)
        assertEquals(R.id.applySavedWallpaperFragment, activity.navController.currentDestination?.id)
        val apply = activity.screen
        val crop = activity.findViewById<CropImageView>(R.id.cropImageView)
        // croppedImage stays null until the cropper has loaded the bitmap, so rotating or flipping
        // earlier would act on nothing.
        idleUntil { crop.croppedImage != null }
        activity.findViewById<View>(R.id.rotateRightButton).performClick()
        activity.findViewById<View>(R.id.flipVerticalButton).performClick()
        // A write that fails closes the progress, says so and stays on the screen.
        FailingWallpaperManager.failure = IOException("No space left on device")
        apply.onOptionsItemSelected(RoboMenuItem(R.id.action_apply))
        // Item 1 of the apply dialog is the one that sets only the lock screen, as the FLAG_LOCK
        // and FLAG_SYSTEM checks below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertTrue(idleUntil { activity.message() == activity.getString(R.string.applySavedWallpaperFragment_wallpaper_apply_error) })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.id.applySavedWallpaperFragment, activity.navController.currentDestination?.id)
        FailingWallpaperManager.failure = null
        apply.onOptionsItemSelected(RoboMenuItem(R.id.action_apply))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // Robolectric's shadow wallpaper manager records the bitmap set for each flag.
        val manager = shadowOf(WallpaperManager.getInstance(app))
        idleUntil { manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        val lock = manager.getBitmap(WallpaperManager.FLAG_LOCK)!!
        // The PNG is 3 wide and 2 high; rotating 90 degrees swaps these to 2 wide and 3 high, and
        // the vertical flip keeps them.
        assertEquals(2, lock.width)
        assertEquals(3, lock.height)
        // Robolectric's bitmaps keep no pixels through a matrix, only a record of it.
        assertTrue(shadowOf(lock).description.matches(Regex(".*rotate 90.0.*scale 1.0 -1.0.*", RegexOption.DOT_MATCHES_ALL)))
        // Choosing the lock screen leaves the home screen wallpaper unset.
        assertNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test fun deniedPermissionAsksAgain() {
        file(saved, "a.png", 1_000_000)
        val activity = openSaved(grant = false)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Robolectric records each permission request instead of showing a dialog.
        val first = shadowOf(activity).lastRequestedPermission
        assertTrue(first.requestedPermissions.contains(WRITE_EXTERNAL_STORAGE))
        // The pager gets no adapter while the permission is missing, so no list is built.
        assertNull(pager.adapter)
        // The denial is delivered by hand because Robolectric never answers a request itself.
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        activity.navController.navigate(R.id.otherAppsFragment)
        // Leaving the screen and coming back without a grant must ask again.
        openSaved(activity, grant = false)
        val again = shadowOf(activity).lastRequestedPermission
        // Identity, not equality, shows that a new request was made rather than the first one
        // being read back.
        assertTrue(again !== first)
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // After the grant arrives the list loads on the same screen, without reopening it.
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        activity.assertListed(0, listOf("a.png"))
    }

    @Test fun failedMoveOrDeleteShowsErrorAndCancelKeepsFile() {
        val a = file(saved, "a.png", 1_000_000)
        val b = file(saved, "b.png", 2_000_000)
        val activity = openSaved()
        val rows = activity.rows(0)
        rows.click("b.png", R.id.deleteButton)
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(b.exists())
        // Cancelling leaves both the file and the listed rows as they were.
        assertEquals(listOf("a.png", "b.png"), rows.names())
        // Files removed behind the app's back: the actions fail, say so, and the list follows the disk.
        a.delete()
        rows.click("a.png", R.id.favouriteButton)
        // Favouriting a file that no longer exists reports an error instead of moving anything.
        assertEquals(activity.getString(R.string.savedAllWallpapersFragment_favourite_wallpaper_error), activity.message())
        b.delete()
        rows.click("b.png", R.id.deleteButton)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.savedAllWallpapersFragment_delete_wallpaper_error), activity.message())
        // After the failed actions the list is read again from the disk, where neither file
        // remains, so it ends empty.
        idleUntil { rows.names().isEmpty() }
        assertEquals(emptyList<String>(), rows.names())
    }
}
