/*
 * Coil target that puts a loaded drawable into the wrapped ImageView and ignores the start
 * placeholder and errors, so a failed load leaves the view's current image in place.
 */
package app.ui.bind

import android.graphics.drawable.Drawable
import android.widget.ImageView

class ImageViewTarget(private val imageView: ImageView) : coil.target.Target {

    override fun onSuccess(result: Drawable) {
        imageView.setImageDrawable(result)
    }

    override fun onStart(placeholder: Drawable?) {}

    override fun onError(error: Drawable?) {}
}
