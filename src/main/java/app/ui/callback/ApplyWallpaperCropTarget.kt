/*
 * Takes the result of a Coil image load and shows it in the fragment's crop view as a bitmap. The
 * start and error callbacks do nothing, so a failed load leaves the crop view unchanged.
 */
package app.ui.callback

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.core.ResourceIds
import com.dalrevio.ready2wall.fragment.ApplyWallpaperFragment
import com.theartofdev.edmodo.cropper.CropImageView
import coil.target.Target

class ApplyWallpaperCropTarget(fragment: ApplyWallpaperFragment) : Target {
    private val fragment: ApplyWallpaperFragment = fragment

    override fun onStart(placeholderDrawable: Drawable?) {

    }

    override fun onSuccess(result: Drawable) {
        // requireView throws if the fragment's view is already gone when the load finishes.
        val cropImageView = fragment.requireView().findViewById<CropImageView>(ResourceIds.cropImageView)

        // Turn the loaded drawable into a bitmap for the cropper
        val bitmap = if (result is BitmapDrawable && result.bitmap != null) {
            result.bitmap
        } else {
            // A drawable with no intrinsic size, such as a plain color, reports -1, so a 1x1
            // bitmap replaces an invalid size.
            val bitmap = if (result.intrinsicWidth <= 0 || result.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(result.intrinsicWidth, result.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }
            val bitmapCanvas = Canvas(bitmap)
            // The bounds must match the canvas, or draw paints nothing or only part of it. In the
            // 1x1 case the whole drawable is squeezed into one pixel.
            result.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
            result.draw(bitmapCanvas)
            bitmap
        }
        cropImageView.setImageBitmap(bitmap)
    }

    override fun onError(errorDrawable: Drawable?) {

    }
}
