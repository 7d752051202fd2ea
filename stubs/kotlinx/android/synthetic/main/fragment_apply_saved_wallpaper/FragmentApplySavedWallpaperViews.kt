// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates
// for layout fragment_apply_saved_wallpaper (the plugin cannot run in this Maven build): each property
// finds the view with the same id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_apply_saved_wallpaper

import android.widget.Button
import androidx.fragment.app.Fragment
import com.dalrevio.ready2wall.R
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * Found anew each call and throws without a view; the plugin caches and returns null.
 */
val Fragment.cropImageView: CropImageView get() = requireView().findViewById(R.id.cropImageView)
val Fragment.rotateLeftButton: Button get() = requireView().findViewById(R.id.rotateLeftButton)
val Fragment.rotateRightButton: Button get() = requireView().findViewById(R.id.rotateRightButton)
val Fragment.flipHorizontalButton: Button get() = requireView().findViewById(R.id.flipHorizontalButton)
val Fragment.flipVerticalButton: Button get() = requireView().findViewById(R.id.flipVerticalButton)
