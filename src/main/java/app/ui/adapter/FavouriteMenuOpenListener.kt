/*
 * Shows a prebuilt popup menu when its view is clicked.
 */
package app.ui.adapter

import android.view.View
import androidx.appcompat.widget.PopupMenu

class FavouriteMenuOpenListener( private val menu: PopupMenu ) : View.OnClickListener {

    override fun onClick(v: View) {
        menu.show()
    }
}
