/*
 * Takes the loaded category list, marks the view model as having content, restores saved
 * selections and hands the list to the category adapter.
 */
package app.ui.callback

import androidx.lifecycle.Observer
import app.model.Wallpaper
import app.model.Category
import app.network.resource.Resource
import app.network.resource.Status
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class WallpaperListObserver<T>(private val fragment: WallpapersListFragment) : Observer<T> {
    override fun onChanged(ev : T) {
        val resource = ev as Resource<List<Category>?>
        if (resource.status == Status.SUCCESS) {
            // Null data counts as empty, and an empty list changes nothing, so any earlier list
            // stays on screen.
            val items = resource.data ?: mutableListOf()
            if (items.isNotEmpty()) {
                // hasContext is set before restoreSelections(), the same order
                // SortingTimesObserver uses with hasSorting.
                fragment.viewModel.hasContext = true
                fragment.viewModel.restoreSelections()

                fragment.adapterCategories.submitList(items)
            }
        }
    }
}
