/*
 * Bound to one menu entry, shows the sections of the HomeScreen at its position in the other apps
 * adapter.
 */
package app.ui.callback

import android.view.MenuItem
import app.home.model.HomeScreen
import com.dalrevio.ready2wall.fragment.OtherAppsFragment

class OtherAppsMenuItemListener(fragment: OtherAppsFragment, items: List<*>, position: Int)  : MenuItem.OnMenuItemClickListener{
    private val fragment: OtherAppsFragment = fragment
    private val items: List<*> = items
    private val position: Int = position

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Throws if position is out of range or the item is not a HomeScreen.
        val homeScreen = items[position] as HomeScreen
        fragment.otherAppsAdapter.submitList(homeScreen.sections)
        // Returning false lets the menu's default handling run as well.
        return false
    }
}
