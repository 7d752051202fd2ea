/*
 * Supplies tab titles for the saved-wallpapers pager, reading them from string resources through
 * the owning fragment.
 */
package app.ui.callback

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.SavedWallpapersFragment

class SavedWallpapersTabConfigurator(
    private val fragment: SavedWallpapersFragment
): TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Position 0 gets the all-wallpapers title; every other position, such as 1 or 3, gets the
        // favourites title.
        tab.setText(when(position) {
            0 -> fragment.getString(R.string.savedWallpapersFragment_tabs_all_wallpapers)
            else -> fragment.getString(R.string.savedWallpapersFragment_tabs_favourites_wallpapers)
        })
    }
}
