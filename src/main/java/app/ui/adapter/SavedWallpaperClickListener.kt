/*
 * Routes a click to one SavedWallpaperAdapter callback chosen by kind: 0 opens, 1 toggles the
 * favourite, 2 deletes.
 */
package app.ui.adapter

import android.view.View
import app.model.FileNode

class SavedWallpaperClickListener(
        private val kind: Int,
        private val adapter: SavedWallpaperAdapter,
        private val wallpaper: FileNode
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> adapter.clickListener(wallpaper)
            // directory true calls onUnFavourite and false calls onFavourite, matching the heart
            // icon set at bind time.
            1 -> if (wallpaper.directory) adapter.onUnFavourite(wallpaper) else adapter.onFavourite(wallpaper)
            2 -> adapter.onDelete(wallpaper)
        }
    }
}
