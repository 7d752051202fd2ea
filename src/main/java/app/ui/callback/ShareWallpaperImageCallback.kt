/*
 * Shares a wallpaper once the image loader has decoded it, acting as the load's target. It turns
 * the result into a bitmap, saves that bitmap to the device image store and wraps the returned URI
 * in a share chooser. A coroutine started on the main activity then hands the chooser to
 * ShareWallpaperLaunchTask, and a load error only shows a message.
 */
package app.ui.callback

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import coil.target.Target
import com.dalrevio.ready2wall.R
import kotlinx.coroutines.launch

class ShareWallpaperImageCallback(val loadTask: ShareWallpaperLoadTask) : Target {
    override fun onStart(placeholder: Drawable?) {
    }

    override fun onSuccess(result: Drawable) {
        val fragment = loadTask.task.fragment
        // A bitmap drawable's own bitmap is reused as is, and any other drawable is painted onto a
        // new ARGB_8888 bitmap.
        val bitmap = if (result is BitmapDrawable && result.bitmap != null) {
            result.bitmap
        } else {
            // Drawables without a usable size are rendered into a 1x1 bitmap
            val bmpSource = if (result.intrinsicWidth > 0 && result.intrinsicHeight > 0) {
                // For example, a 1080x1920 drawable gives a 1080x1920 bitmap at 4 bytes per pixel,
                // which is 8,294,400 bytes.
                Bitmap.createBitmap(result.intrinsicWidth, result.intrinsicHeight, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            bmpSource.also { bmp ->
                val canvas = Canvas(bmp)
                // The bounds must cover the whole canvas, because the drawable paints only inside
                // its current bounds.
                result.setBounds(0, 0, canvas.width, canvas.height)
                result.draw(canvas)
            }
        }
        val resolver = fragment.mainActivity.contentResolver
        val titleString = fragment.getString(R.string.savedAllWallpapersFragment_share_wallpaper_title_text)
        val messageString = fragment.getString(R.string.savedAllWallpapersFragment_share_wallpaper_title_message)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_TEXT, messageString)
            // insertImage saves the bitmap under the given title and description and returns its
            // URI as a string, which is parsed here for EXTRA_STREAM.
            putExtra(
                Intent.EXTRA_STREAM,
                MediaStore.Images.Media.insertImage(
                    resolver,
                    bitmap,
                    "Ready2Wall_shared",
                    "Ready2Wall_shared"
                ).let(Uri::parse)
            )
        }
        val chooserIntent = Intent.createChooser(intent, titleString)
        // The callback itself is passed on so the launch task can reach the fragment through
        // loadTask.
        fragment.mainActivity.launch {
            ShareWallpaperLaunchTask(this, chooserIntent, this@ShareWallpaperImageCallback).run()
        }
    }

    override fun onError(error: Drawable?) {
        // A file that fails to load, or an image the store refuses (Coil hands onError what onSuccess throws).
        loadTask.task.fragment.mainActivity.showMessage(R.string.savedAllWallpapersFragment_share_wallpaper_error)
    }
}
