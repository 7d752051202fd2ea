/*
 * Takes loaded sorting-time tags and shows them in the fragment's sorting-times adapter.
 */
package app.ui.callback

import androidx.lifecycle.Observer
import app.model.Option
import app.model.Tag
import app.network.resource.Resource
import app.network.resource.Status
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class SortingTimesObserver<T>(private val fragment: WallpapersListFragment) : Observer<T> {
    override fun onChanged(ev : T) {
        val resource = ev as Resource<List<Tag>?>
        if (resource.status == Status.SUCCESS) {
            // Missing data is treated as an empty list, so null and empty results both leave the
            // view model and adapter unchanged.
            val items = resource.data
                    ?: mutableListOf()
            if (items.isNotEmpty()) {

                // The flag is set before restoreSelections() runs, and the list is submitted
                // afterwards.
                fragment.viewModel.hasSorting = true
                fragment.viewModel.restoreSelections()

                fragment.adapterSortingTimes.submitList(items)
            }
        }
    }
}
