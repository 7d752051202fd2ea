package app.ui.callback

import android.graphics.Bitmap
import android.os.Environment
import app.core.util.MediaScanNotifier
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.activity.MainActivity
import com.dalrevio.ready2wall.fragment.WallpaperDetailFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Coroutine designed to save the wallpaper to the SDCard.
 *
 */
class SaveWallpaperCoroutine(private val fragment: WallpaperDetailFragment) {

    /**
     * Runs in three ordered steps: show progress on Main, write the file on IO, then hide progress
     * and report on Main. wallpaperBitmap must be non-null when the save starts.
     */
    suspend fun saveWallpaper() {
        withContext(Dispatchers.Main) {
            // Show the progress
            fragment.mainActivity.showProgressDialog(R.string.wallpaperDetailFragment_wallpaper_save_task_description)
        }
        // Written inside the IO block and read on Main afterwards. The await finishes before that
        // block returns, so the read sees the result.
        var success = false
        withContext(Dispatchers.IO) {
            val deffered1 = async {
                // Save the wallpaper file
                success = saveWallpaperFile(fragment.mainActivity, fragment.wallpaperBitmap!!)
            }
            deffered1.await()
        }
        withContext(Dispatchers.Main) {
            // Hide the progress
            fragment.mainActivity.hideProgressDialog()
            if (success) {
                // Show a success message
                fragment.mainActivity.showMessage(R.string.wallpaperDetailFragment_wallpaper_save_success)
                fragment.mainActivity.messageBar.show()
            } else {
                // Show error message
                fragment.mainActivity.showMessage(R.string.wallpaperDetailFragment_wallpaper_save_error)
            }
        }
    }

    /**
     * Save the given Bitmap wallpaper to the SDCard.
     *
     * @param activity
     * The MainActivity reference.
     * @param wallpaper
     * The wallpaper bitmap.
     * @return True if the save was successful; false otherwise.
     */
    private fun saveWallpaperFile(activity: MainActivity, wallpaper: Bitmap): Boolean {
        val extr = Environment.getExternalStorageDirectory().toString() + "/"
        // Create the folder
        val mFolder = File(extr + "Ready2Wall" + "/" + "Ready2WallSavedWallpapers")
        mFolder.mkdirs()
        // The name is whole seconds since the epoch, so 1700000000123 ms gives "1700000000.jpg".
        // Two saves in the same second get the same name, so the older file is deleted first.
        val fileName = (System.currentTimeMillis() / 1000).toString() + ".jpg"
        val file = File(mFolder, fileName)
        if (file.exists()) {
            // Delete the existing file
            file.delete()
        }
        return try {
            // Write the file to the SDCard
            val out = FileOutputStream(file)
            // Quality 100 is the highest JPEG quality, giving the largest file.
            wallpaper.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            // A media scan failure is only logged; the file is already written, so the save still
            // counts as a success.
            try {
                MediaScanNotifier(activity, file)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace(System.out)
            false
        }
    }
}
