/*
 * Sends popup menu choices for one saved wallpaper to the adapter's onApply or onShare callbacks.
 */
package app.ui.adapter

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.model.FileNode
import com.dalrevio.ready2wall.R

class SavedMenuItemClickListener(
        private val adapter: SavedWallpaperAdapter,
        private val wallpaper: FileNode
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Returns true for every item, so the click counts as handled even when the id matches neither
     * action.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = true.apply {
        if (item.itemId == R.id.action_apply) {
            adapter.onApply(wallpaper)
        } else if (item.itemId == R.id.action_share) {
            adapter.onShare(wallpaper)
        }
    }
}
