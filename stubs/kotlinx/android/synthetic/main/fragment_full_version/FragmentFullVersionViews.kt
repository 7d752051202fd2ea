// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates
// for layout fragment_full_version (the plugin cannot run in this Maven build): each property
// finds the view with the same id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_full_version

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrevio.ready2wall.R

/**
 * Throws without a view, where the plugin returns null.
 */
val Fragment.priceTextView: TextView get() = requireView().findViewById(R.id.priceTextView)
val Fragment.fullVersionButton: Button get() = requireView().findViewById(R.id.fullVersionButton)
