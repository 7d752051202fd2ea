// Stand-in for the image cropper view (com.theartofdev.edmodo:android-image-cropper, not served):
// holds a bitmap that really rotates and flips; with no crop window to drag here, the cropped image
// it hands back is the whole (rotated and flipped) bitmap.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attrs, defStyle) {

    private var bitmap: Bitmap? = null

    /**
     * The held bitmap itself is handed back, where the cropper library builds a new cropped bitmap
     * on each call.
     */
    val croppedImage: Bitmap?
        get() = bitmap

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
    }

    fun rotateImage(degrees: Int) = transform(Matrix().apply { postRotate(degrees.toFloat()) })

    fun flipImageHorizontally() = transform(Matrix().apply { postScale(-1f, 1f) })

    fun flipImageVertically() = transform(Matrix().apply { postScale(1f, -1f) })

    private fun transform(matrix: Matrix) {
        val source = bitmap ?: return
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true))
    }
}
