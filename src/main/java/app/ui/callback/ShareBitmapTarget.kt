/*
 * Receives the image load started for sharing a favourite wallpaper and carries it through to the
 * share sheet. onSuccess first needs a Bitmap, then builds a send intent whose stream points at a
 * new store entry, and finally closes the progress dialog and starts the chooser on the main
 * thread. The dialog was opened before the load began, so each outcome must close it.
 */
package app.ui.callback

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.SavedFavouritesWallpapersFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import coil.target.Target

/**
 * Turns the delivered Drawable into a Bitmap, writes it to the MediaStore image collection and
 * opens a share chooser. onError closes the progress and tells of the failure: a file that fails
 * to load, or an image the store refuses (Coil hands onError what onSuccess throws).
 */
class ShareBitmapTarget(
    private val fragment: SavedFavouritesWallpapersFragment
): Target {
    override fun onSuccess(result: Drawable) {
        // A BitmapDrawable that holds a bitmap is used as is; anything else is drawn onto a new
        // ARGB_8888 bitmap of its intrinsic size, so a 1080x1920 drawable gives a 1080x1920
        // bitmap.
        val bitmapWallpaper = if (result is BitmapDrawable) {
            if(result.bitmap == null){
                // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, get a
                // 1x1 bitmap, so createBitmap is never given a zero or negative size.
                if (result.intrinsicWidth <= 0 || result.intrinsicHeight <= 0) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
                } else {
                    Bitmap.createBitmap(result.intrinsicWidth, result.intrinsicHeight, Bitmap.Config.ARGB_8888)
                }.apply {
                    val canvas = Canvas(this)
                    result.setBounds(0, 0, canvas.width, canvas.height)
                    result.draw(canvas)
                }
            }else{
                result.bitmap
            }
        } else {
            if (result.intrinsicWidth <= 0 || result.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
            } else {
                Bitmap.createBitmap(result.intrinsicWidth, result.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }.apply {
                val canvas = Canvas(this)
                result.setBounds(0, 0, canvas.width, canvas.height)
                result.draw(canvas)
            }
        }

        val applicationContentResolver = fragment
            .mainActivity
            .contentResolver
        val titleMessageText = fragment.getString(R.string.savedFavouritesWallpapersFragment_share_wallpaper_title_text)
        val shareMessageText = fragment.getString(R.string.savedFavouritesWallpapersFragment_share_wallpaper_title_message)

        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_TEXT, shareMessageText)
            // insertImage writes the bitmap as a new image and returns its content URI string,
            // which receiving apps read through EXTRA_STREAM.
            putExtra(Intent.EXTRA_STREAM, Uri.parse(
                MediaStore.Images.Media.insertImage(
                    applicationContentResolver,
                    bitmapWallpaper,
                    "Ready2Wall_shared",
                    "Ready2Wall_shared"
                )))
        }
        val shareIntent = Intent.createChooser(sharingIntent, titleMessageText)

        // Switching to the main dispatcher keeps the dialog and the activity start on the UI
        // thread, whatever thread onSuccess ran on.
        fragment.mainActivity.launch {
            withContext(Dispatchers.Main){
                fragment.mainActivity.hideProgressDialog()
                fragment.startActivity(shareIntent)
            }
        }
    }

    override fun onError(error: Drawable?) {
        fragment.mainActivity.hideProgressDialog()
        fragment.mainActivity.showMessage(R.string.savedFavouritesWallpapersFragment_share_wallpaper_error)
    }

    /**
     * There is nothing to show while loading, because the progress dialog is already up.
     */
    override fun onStart(placeholder: Drawable?) {}

}
