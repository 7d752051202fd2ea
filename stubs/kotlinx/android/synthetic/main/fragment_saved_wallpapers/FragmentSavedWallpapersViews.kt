// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates
// for layout fragment_saved_wallpapers (the plugin cannot run in this Maven build): each property
// finds the view with the same id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_saved_wallpapers

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalrevio.ready2wall.R
import com.google.android.material.tabs.TabLayout

/**
 * Uncached; throws without a view, where the plugin returns null.
 */
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
val Fragment.viewPager: ViewPager2 get() = requireView().findViewById(R.id.viewPager)
