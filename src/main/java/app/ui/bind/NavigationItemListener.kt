/*
 * Handles navigation drawer selections for MainActivity by navigating to the chosen destination
 * and then closing the drawer.
 */
package app.ui.bind

import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ui.NavigationUI
import app.core.ResourceIds
import com.google.android.material.navigation.NavigationView
import com.dalrevio.ready2wall.activity.MainActivity

class NavigationItemListener(private val activity: MainActivity) : NavigationView.OnNavigationItemSelectedListener {

    /**
     * Returns true whatever happens, which marks the item as selected. It first checks the item,
     * then lets NavigationUI match the item to a destination of the activity's navController.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem) = true.apply {
        menuItem.isChecked = true
        NavigationUI.onNavDestinationSelected(menuItem, activity.navController)
        activity.findViewById<DrawerLayout>(ResourceIds.drawerLayout).closeDrawers()
    }
}
