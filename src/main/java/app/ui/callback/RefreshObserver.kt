/*
 * When a new query arrives, the fragment updates whether the sorting-time choices are visible.
 */
package app.ui.callback

import androidx.lifecycle.Observer
import app.model.WallpaperQuery
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class RefreshObserver<T>(private val fragment: WallpapersListFragment) : Observer<T> {
    override fun onChanged(ev : T) {
        // A null query is ignored, so clearing the value changes no visibility.
        if (ev as WallpaperQuery? != null) {
            fragment.updateSortingTimesVisibility()
        }
    }
}
