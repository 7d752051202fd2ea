/*
 * Supplies the two pages of a ViewPager2 for saved wallpapers. FragmentStateAdapter asks
 * createFragment for a new fragment per position and ties them to the given FragmentManager and
 * lifecycle.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalrevio.ready2wall.fragment.SavedAllWallpapersFragment
import com.dalrevio.ready2wall.fragment.SavedFavouritesWallpapersFragment

class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * This count must stay in step with createFragment, where any position other than 0 yields the
     * favourites page.
     */
    override fun getItemCount(): Int = 2

    // Page 0 lists all saved wallpapers, page 1 the favourites.
    override fun createFragment(position: Int): Fragment =
        if (position == 0) SavedAllWallpapersFragment() else SavedFavouritesWallpapersFragment()
}
