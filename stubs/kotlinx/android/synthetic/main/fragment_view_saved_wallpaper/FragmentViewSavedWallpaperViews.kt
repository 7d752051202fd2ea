// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates
// for layout fragment_view_saved_wallpaper (the plugin cannot run in this Maven build): each property
// finds the view with the same id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_view_saved_wallpaper

import androidx.fragment.app.Fragment
import com.dalrevio.ready2wall.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * Throws without a view; the plugin gives null.
 */
val Fragment.photo_view: PhotoView get() = requireView().findViewById(R.id.photo_view)
