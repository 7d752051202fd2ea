// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates
// for layout fragment_saved_all_wallpapers (the plugin cannot run in this Maven build): each property
// finds the view with the same id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_saved_all_wallpapers

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrevio.ready2wall.R

/**
 * Throws without a view; the plugin returns null.
 */
val Fragment.wallpapersRecyclerview: RecyclerView get() = requireView().findViewById(R.id.wallpapersRecyclerview)
