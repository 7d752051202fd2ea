/*
 * Observes a load of sorting options for the wallpapers list. On success with a non-empty list, it
 * marks the view model as having categories, restores saved selections, and submits the options to
 * the sortings adapter. Loading and error states change nothing.
 */
package app.ui.callback

import androidx.lifecycle.Observer
import app.model.Wallpaper
import app.model.Option
import app.network.resource.Resource
import app.network.resource.Status
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class WallpapersListObserver<T>(fragment: WallpapersListFragment) : Observer<T> {
    private val fragment: WallpapersListFragment = fragment

    override fun onChanged(t: T?) {
        // This is an unchecked cast, so T must be a Resource of a sorting list. A null value
        // throws here.
        val resource: Resource<List<Option>> = t as Resource<List<Option>>
        val response: List<Option>
        when (resource.status) {
            Status.SUCCESS -> {
                // A null payload becomes an empty list, so a success with no data leaves
                // everything as it was.
                response = resource.data ?: ArrayList<Option>()
                if (!response.isNullOrEmpty()) {
                    val viewModel = fragment.viewModel
                    viewModel.hasCategories = true
                    viewModel.restoreSelections()
                    fragment.adapterSortings.submitList(response)
                }
            }
            else -> {
            }
        }
    }
}
