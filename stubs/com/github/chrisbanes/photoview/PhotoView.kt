// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): an ImageView that zooms
// with a pinch and toggles between fit and a 2.5x zoom on a double tap, around the touched point.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attrs, defStyle) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scaleX * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Toggles only 1x and 2.5x, unlike the library, whose double tap cycles minimum,
            // medium and maximum scales (by default 1, 1.75 and 3).
            zoomTo(if (scaleX > 1f) 1f else 2.5f, e.x, e.y)
            return true
        }
    })

    private fun zoomTo(scale: Float, focusX: Float, focusY: Float) {
        pivotX = focusX
        pivotY = focusY
        scaleX = scale.coerceIn(1f, 5f)
        scaleY = scaleX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        return true
    }
}
