/*
 * Shows a progress dialog on the main thread, builds a share chooser on the IO dispatcher, then
 * hides the dialog and hands the chooser to the fragment on the main thread. The three withContext
 * blocks run one after another, so shareIntent is set before it is read. The fragment's
 * wallpaperBitmap must be loaded before this runs.
 */
package app.ui.callback

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.WallpaperDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Coroutine designed to share the wallpaper through a chooser.
 *
 */
class ShareWallpaperCoroutine2(private val fragment: WallpaperDetailFragment) {

    suspend fun shareWallpaper() {

        // Show a progress indicator (on UI thread)
        withContext(Dispatchers.Main) {
            fragment.mainActivity.showProgressDialog(R.string.wallpaperDetailFragment_wallpaper_share_task_description)
        }

        // Written inside the IO block and read only after that block returns, because withContext
        // suspends until its block completes.
        var shareIntent: Intent? = null

        withContext(Dispatchers.IO) {
            val deffered1 = async {
                // (on IO thread)
                // Create the share intent
                 shareIntent= createShareIntent()
            }
            deffered1.await()
        }

        // (on UI thread)
        withContext(Dispatchers.Main) {
            // Hide progress
            fragment.mainActivity.hideProgressDialog()
            // Share the wallpaper
            fragment.startShareActivity(shareIntent)
        }

    }

    /**
     * Create the intent:
     * @return returns the intent
     */
    private fun createShareIntent(): Intent {
        // Throws NullPointerException if the fragment has no bitmap loaded.
        val wallpaper = fragment.wallpaperBitmap!!
        val contentResolver = fragment.mainActivity.contentResolver

        val shareTitle = fragment.getString(R.string.wallpaperDetailFragment_share_wallpaper_title_text)
        val shareMessage = fragment.getString(R.string.wallpaperDetailFragment_share_wallpaper_title_message)

        val mShareIntent = Intent(Intent.ACTION_SEND)
        mShareIntent.type = "image/*"
        mShareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)

        // Inserts the bitmap into the shared image store and returns its content URI as a string,
        // so the receiving app can read it through EXTRA_STREAM.
        val bitmapUriPath = MediaStore.Images.Media.insertImage(contentResolver, wallpaper, "Ready2Wall_shared", "Ready2Wall_shared")
        val bitmapUri = Uri.parse(bitmapUriPath)

        mShareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri)

        // Wraps the send intent so the system shows an app picker titled shareTitle.
        return Intent.createChooser(mShareIntent, shareTitle)
    }
}
