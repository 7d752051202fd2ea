package app.ui.bind

import android.graphics.drawable.Drawable
import android.widget.ImageView

class ImageViewTarget(private val imageView: ImageView) : l.w.b {

    /**
     * Sets the drawable on the view; the other two callbacks leave the view unchanged.
     */
    override fun c(result: Drawable) {
        imageView.setImageDrawable(result)
    }

    override fun a(drawable: Drawable?) {}

    override fun e(drawable: Drawable?) {}
}
