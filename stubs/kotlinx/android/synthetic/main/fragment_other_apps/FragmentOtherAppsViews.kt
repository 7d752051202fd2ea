// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates
// for layout fragment_other_apps (the plugin cannot run in this Maven build): each property
// finds the view with the same id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_other_apps

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrevio.ready2wall.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Uncached, and throws without a view; the plugin caches and returns null.
 */
val Fragment.otherAppsRecyclerview: RecyclerView get() = requireView().findViewById(R.id.otherAppsRecyclerview)
val Fragment.bottomNavigationView: BottomNavigationView get() = requireView().findViewById(R.id.bottomNavigationView)
