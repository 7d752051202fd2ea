/*
 * Routes a click to one adapter callback chosen by kind: 0 opens the wallpaper, 1 unfavourites it.
 */
package app.ui.adapter

import android.view.View
import app.model.FileNode

class FavouriteWallpaperClickListener(
        private val kind: Int,
        private val adapter: FavouriteWallpaperAdapter,
        private val wallpaper: FileNode
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any other kind value does nothing.
        when (kind) {
            0 -> adapter.clickListener(wallpaper)
            1 -> adapter.onUnFavourite(wallpaper)
        }
    }
}
