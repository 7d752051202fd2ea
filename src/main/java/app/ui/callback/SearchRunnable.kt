/*
 * Filters the fragment's category adapter by the text currently in the search field.
 */
package app.ui.callback

import android.widget.EditText
import app.core.ResourceIds
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class SearchRunnable(private val fragment: WallpapersListFragment) : Runnable {
    override fun run() {
        // requireView() throws if the fragment has no view, so this must run while its view
        // exists.
        fragment.adapterCategories.filter.filter(fragment.requireView().findViewById<EditText>(ResourceIds.searchEditText).text.toString())

    }
}
