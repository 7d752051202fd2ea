/*
 * Receives the detail screen's wallpaper load and, on success, turns it into a Bitmap kept on the
 * fragment. It then swaps the progress bar for the image, makes a tap on the image open the
 * full-screen preview and reveals the action menu. The fragment's view must still exist when the
 * load completes, since each lookup goes through requireView.
 */
package app.ui.callback

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.navigation.fragment.NavHostFragment
import com.github.clans.fab.FloatingActionMenu
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.WallpaperDetailFragment
import coil.target.Target

class WallpaperDetailImageTarget(
    private val fragment: WallpaperDetailFragment
): Target {
    override fun onSuccess(result: Drawable) {
        // This is the same conversion as for sharing: an existing bitmap is reused, otherwise the
        // drawable is drawn at its intrinsic size, or at 1x1 when it reports none.
        fragment.wallpaperBitmap = if (result is BitmapDrawable) {
            if(result.bitmap == null){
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

        // Each lookup calls requireView, which throws if the fragment's view has already been
        // destroyed.
        fragment.requireView().findViewById<ImageView>(R.id.wallpaperImageView)
            .setImageBitmap(fragment.wallpaperBitmap)
        fragment.requireView().findViewById<ImageView>(R.id.wallpaperImageView)
            .visibility = View.VISIBLE
        fragment.requireView().findViewById<ProgressBar>(R.id.progressBar)
            .visibility = View.GONE

        // Tapping the wallpaper opens the full-screen preview
        fragment.requireView().findViewById<ImageView>(R.id.wallpaperImageView)
            .setOnClickListener(View.OnClickListener {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_wallpaperDetailFragment_to_viewWallpaperFragment, null, null)
            })

        fragment.requireView().findViewById<FloatingActionMenu>(R.id.fabMenu)
            .visibility = View.VISIBLE
    }

    override fun onStart(placeholder: Drawable?) {  }

    /**
     * Starts and failures change no view, so after an error the image, progress bar and menu stay
     * as they were.
     */
    override fun onError(error: Drawable?) {  }
}
